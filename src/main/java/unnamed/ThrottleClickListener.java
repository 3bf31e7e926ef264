package unnamed;

import android.os.SystemClock;
import android.view.View;

/** A click listener that lets one click through per interval; the clicks in between are dropped. */
public abstract class ThrottleClickListener implements View.OnClickListener {
    private final long intervalMs;
    /**
     * -1 means no click yet, so the first click always gets through.
     */
    private long lastClick = -1;

    public ThrottleClickListener(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime ignores wall-clock changes. With a 500 ms interval, clicks at 0, 300 and
        // 600 ms pass the first and third.
        if (lastClick >= 0 && now - lastClick < intervalMs) {
            return;
        }
        lastClick = now;
        onThrottleClick(v);
    }

    /** The click that got through. */
    public void onThrottleClick(View v) {
        // Forwards to onThrottledClick, so subclasses may override either name; overriding this
        // one skips the other.
        onThrottledClick(v);
    }

    /** The same click, for listeners that override this name. */
    public void onThrottledClick(View v) {
    }
}
