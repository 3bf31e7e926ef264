package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A main-thread handler that drops its messages once it is no longer valid (see ContextSafeHandler). */
public class SafeHandler extends Handler {
    public SafeHandler() {
        super(Looper.getMainLooper());
    }

    protected boolean isValid() {
        return true;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Checked at delivery time, so messages queued before the handler became invalid are
        // dropped silently.
        if (isValid()) {
            super.dispatchMessage(msg);
        }
    }
}
