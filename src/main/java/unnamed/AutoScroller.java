/*
 * A Runnable posted to the main-thread handler moves the pager on one page with a smooth scroll
 * and then posts itself again after the interval. start begins this chain and stop cancels it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

/** Turns a pager to its next page every interval while started (a looping pager goes round). */
public class AutoScroller {
    private final ViewPager pager;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With no adapter, or a single page, the pager is left still but the timer keeps
            // running.
            if (pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScroller(ViewPager pager, long interval) {
        this.pager = pager;
        this.interval = interval;
    }

    public void start() {
        // Clearing the pending post first means two calls to start still leave only one chain
        // running.
        handler.removeCallbacks(next);
        handler.postDelayed(next, interval);
    }

    public void stop() {
        handler.removeCallbacks(next);
    }
}
