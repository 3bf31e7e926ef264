/*
 * A click goes on to the wrapped listener, cancels any earlier spin, starts an endless turn on the
 * clicked view and polls on the main looper every 200 ms. The poll ends the spin when any
 * overridable predicate turns true or 10 seconds have passed. With the base predicates all false,
 * only the timeout ends it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Click handler of a refresh button: passes the click on, turns the button while the refresh runs,
 * and stops it once the page says its data is back (any of the predicate names the pages override) or after a timeout.
 */
public class RefreshClickHandler implements View.OnClickListener {
    private static final long POLL_MS = 200, TIMEOUT_MS = 10000;
    private final View.OnClickListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null when idle; a poll that runs after stop sees null and ends.
     */
    private View spinning;
    private long started;

    public RefreshClickHandler(View.OnClickListener listener) {
        this.listener = listener;
    }

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (spinning == null) return;
            // Example: clicked at t, the poll at about t+10200 ms is past the timeout and stops,
            // so about 50 polls at most.
            if (isDone() || System.currentTimeMillis() - started > TIMEOUT_MS) stop();
            else handler.postDelayed(this, POLL_MS);
        }
    };

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onClick(v);
        // Clears a previous click's poll and animation, so quick repeated clicks leave one poll
        // and one turning view.
        stop();
        if (v == null) return;
        spinning = v;
        started = System.currentTimeMillis();
        // Pivot at the view's centre; 600 ms per linear turn gives a steady speed.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(600);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        v.startAnimation(rotate);
        handler.postDelayed(poll, POLL_MS);
    }

    private boolean isDone() {
        return isRefreshFinished() || canClick() || canRefresh() || isBusy() || isRefreshEnabled() || isRequestFinished() || shouldRefresh();
    }

    /** Stops the turning button. */
    public void stop() {
        handler.removeCallbacks(poll);
        if (spinning != null) spinning.clearAnimation();
        spinning = null;
    }

    public void release() {
        stop();
    }

    public void destroy() {
        stop();
    }

    // The predicates the pages override under their several names: true once the refresh is over.
    public boolean isRefreshFinished() { return false; }
    public boolean canClick() { return false; }
    public boolean canRefresh() { return false; }
    public boolean isBusy() { return false; }
    public boolean isRefreshEnabled() { return false; }
    public boolean isRequestFinished() { return false; }
    public boolean shouldRefresh() { return false; }
}
