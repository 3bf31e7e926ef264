package unnamed;

import android.os.SystemClock;
import android.view.View;

/** A click listener that ignores clicks coming sooner than the interval after the last one it took. */
public abstract class DebounceClickListener implements View.OnClickListener {
    private final long interval;
    /**
     * -1 marks that no click has happened yet, so the first click always passes.
     */
    private long lastClick = -1;

    public DebounceClickListener(long intervalMillis) {
        this.interval = intervalMillis;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Ignored clicks do not move the window. elapsedRealtime keeps wall-clock changes out.
        if (lastClick < 0 || now - lastClick >= interval) {
            lastClick = now;
            onDebounceClick(v);
        }
    }

    public abstract void onDebounceClick(View v);
}
