package unnamed;

import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;

/** Records a click on a push in the behaviour log ("push_click.&lt;push id&gt;", page 5700). */
public final class PushClickTracker {
    private static final PushClickTracker INSTANCE = new PushClickTracker();

    public static PushClickTracker getInstance() {
        return INSTANCE;
    }

    public void trackClick(String pushId) {
        // A null or empty id records nothing.
        if (!TextUtils.isEmpty(pushId)) {
            MiddlewareProxy.saveBehaviorStr("push_click." + pushId, 5700);
        }
    }
}
