package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores repeated taps within half a second, and, when it knows its
 * activity, taps while that activity is closing.
 */
public abstract class BaseClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500;
    private final Activity activity;
    private long lastClick;

    public BaseClickListener() {
        this(null);
    }

    public BaseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Example: taps at 1000, 1300 and 1600 ms run the first and the last, because the gap
        // counts from the last accepted tap. elapsedRealtime does not jump when the wall clock is
        // changed.
        if ((activity != null && activity.isFinishing()) || now - lastClick < MIN_INTERVAL_MS) {
            return;
        }
        lastClick = now;
        onViewClick(v);
    }

    public abstract void onViewClick(View view);
}
