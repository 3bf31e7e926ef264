package com.evtanix.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that turns to the next page every interval while auto scrolling; a touch pauses it.
 * At the last page it goes back to the first, unless the slide border mode says to stop there.
 */
public class AutoScrollViewPager extends ViewPager {
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    /**
     * The main looper makes every step run on the UI thread, whatever thread started scrolling.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 3000;
    private boolean autoScrolling;
    private boolean pausedByTouch;
    private int slideBorderMode = SLIDE_BORDER_MODE_CYCLE;
    /**
     * It posts itself again only while autoScrolling is true; stopAutoScroll removes the pending
     * post.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            if (autoScrolling) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** An adapter of a looping pager: the data behind a page and the count of the data. */
    public interface DataAdapter<T> {
        int getDataPosition(int position);

        int getDataCount();
    }

    public void startAutoScroll(int delayMillis) {
        // Any pending post is removed first, so repeated starts never queue two loops.
        stopAutoScroll();
        autoScrolling = true;
        handler.postDelayed(next, delayMillis);
    }

    public void startAutoScroll() {
        // The first turn waits one full interval.
        startAutoScroll((int) interval);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(next);
    }

    public boolean isAutoScrolling() {
        return autoScrolling;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setSlideBorderMode(int mode) {
        slideBorderMode = mode;
    }

    /** The page at which the auto scroll stops once (-1: it goes on). */
    private int stayPosition = -1;

    /** Makes the auto scroll stop when it reaches the page (one round, then it stays). */
    public void setOnceCycleStayPosition(int position) {
        stayPosition = position;
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // There is nothing to turn with zero or one page.
        if (count <= 1) {
            return;
        }
        int item = getCurrentItem() + 1;
        if (item >= count) {
            if (slideBorderMode != SLIDE_BORDER_MODE_CYCLE) {
                return;
            }
            // The jump back to the first page is not animated. Any mode other than CYCLE stays on
            // the last page.
            setCurrentItem(0, false);
        } else {
            setCurrentItem(item, true);
        }
        // This is checked after the move, so the page is shown before scrolling stops. Clearing it
        // makes the stop happen only once.
        if (stayPosition >= 0 && getCurrentItem() == stayPosition) {
            stayPosition = -1;
            stopAutoScroll();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Only a running scroll is paused, and only such a pause resumes on UP or CANCEL, so a
        // stopped pager stays stopped.
        if (action == MotionEvent.ACTION_DOWN && autoScrolling) {
            pausedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
            pausedByTouch = false;
            startAutoScroll((int) interval);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending steps are dropped so the handler holds no post for a detached view;
        // autoScrolling keeps its value.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
