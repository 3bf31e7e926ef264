package unnamed;

import android.app.Activity;

import com.evtanix.middleware.MiddlewareProxy;

/** The soft input mode of the current activity's window (0 when no activity is shown). */
public final class WindowInputHelper {
    private WindowInputHelper() {
    }

    public static int getSoftInputMode() {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        // 0 means both the state and the adjust mode are unspecified.
        return activity == null ? 0 : activity.getWindow().getAttributes().softInputMode;
    }

    public static void setSoftInputMode(int mode) {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        // Without a current activity the mode is dropped, not kept for later.
        if (activity != null) {
            activity.getWindow().setSoftInputMode(mode);
        }
    }
}
