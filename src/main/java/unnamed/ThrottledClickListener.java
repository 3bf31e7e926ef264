package unnamed;

import android.os.SystemClock;
import android.view.View;

/** A click listener that lets one click through per interval; the clicks in between are blocked. */
public abstract class ThrottledClickListener implements View.OnClickListener {
    private final long interval;
    private long lastClick = -1;

    public ThrottledClickListener(long intervalMillis) {
        this.interval = intervalMillis;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Blocked clicks leave lastClick alone. With a 1000 ms interval, clicks at 0, 900 and 1000
        // ms pass the first and third.
        if (lastClick < 0 || now - lastClick >= interval) {
            lastClick = now;
            onThrottledClick(v);
        } else {
            // Each click gets exactly one of the two callbacks.
            onBlockedClick(v);
        }
    }

    public abstract void onThrottledClick(View v);

    public abstract void onBlockedClick(View v);
}
