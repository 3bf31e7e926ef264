/*
 * A main-thread Handler reposts one Runnable, and each tick first calls the listener and then
 * schedules the next tick.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Refresh timer for the index quote: after start() it calls the listener every {@link #INTERVAL} ms until destroy(). */
public class GuzhiFilter {
    public static final long INTERVAL = 5000;

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRefreshListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A null listener ends the loop: the tick neither calls nor reposts itself, so setting
            // the listener to null also stops refreshes.
            if (listener != null) {
                listener.onRefresh();
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Removing first keeps repeated start() calls from running two chains; the first refresh
        // comes one interval after start, not at once.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, INTERVAL);
    }

    public void destroy() {
        handler.removeCallbacks(tick);
        listener = null;
    }
}
