/*
 * Disables a bound view until a deadline on the elapsed-realtime clock passes, then re-enables it
 * from a delayed main-thread callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

/** Keeps the danmaku send button disabled for a cool-down after each send. */
public class DanmakuSendLimiter {
    static final long COOL_DOWN_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View button;
    private long coldUntil;
    private final Runnable enable = () -> update();

    public void bind(View v) {
        button = v;
        update();
    }

    /** Starts the cool-down. */
    public void cold() {
        coldUntil = SystemClock.elapsedRealtime() + COOL_DOWN_MS;
        update();
        // Each call queues another enable: sends at 0 and 2000 ms set the deadline to 7000, so the
        // 5000 ms run finds it ahead and keeps the button off.
        handler.postDelayed(enable, COOL_DOWN_MS);
    }

    public void unbind() {
        handler.removeCallbacks(enable);
        button = null;
    }

    private void update() {
        if (button != null) button.setEnabled(SystemClock.elapsedRealtime() >= coldUntil);
    }
}
