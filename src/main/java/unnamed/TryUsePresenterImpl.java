package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs a trial for its view: counts down the seconds TryUseManager grants, then shows the chances left. */
public class TryUsePresenterImpl implements TryUsePresenter {
    private final TryUseView view;
    /**
     * Main-looper handler, so every tick updates the view on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left <= 0) {
                stop();
                return;
            }
            // Shows, then counts down: with 3 seconds the view sees 3, 2, 1 and the fourth tick
            // stops.
            view.showIncreading(left--);
            handler.postDelayed(this, 1000);
        }
    };

    public TryUsePresenterImpl(TryUseView view) {
        this.view = view;
    }

    /** Whether a trial may start now (chances left, none running). */
    public static boolean canTryUse() {
        TryUseManager m = TryUseManager.getInstance();
        return m.getCount() > 0 && !m.isTrying();
    }

    /** Shows the chances left; the server's grant is not shown, so only TryUseManager's count is used. */
    @Override
    public void request() {
        // While a trial runs the countdown owns the view, so the count is not drawn over it.
        if (!TryUseManager.getInstance().isTrying()) {
            view.updateCount(TryUseManager.getInstance().getCount());
        }
    }

    @Override
    public void startTryUse() {
        // false means no chance is left or a trial already runs; the share offer follows.
        if (!TryUseManager.getInstance().begin()) {
            view.startShare();
            return;
        }
        left = TryUseManager.getInstance().getTrialSeconds();
        handler.post(tick);
    }

    @Override
    public void onClose() {
        // Closing with no trial running leaves the manager untouched.
        if (TryUseManager.getInstance().isTrying()) {
            stop();
        }
    }

    private void stop() {
        // Pending ticks go first, so no countdown shows after the count.
        handler.removeCallbacks(tick);
        TryUseManager.getInstance().end();
        view.updateCount(TryUseManager.getInstance().getCount());
    }
}
