/*
 * The list passes its intercept and touch events to the two handle methods, and its own
 * computeScroll must call this computeScroll, which drives the settling animation. Both handlers
 * share the drag state. Every move goes through scrollTo, which clamps the shared offset
 * scrolledX, moves each slidable row and reports to the callback. Releasing a drag hands over to
 * settle, which animates to the offset the first row picks.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * Slides the sliding parts of a list's rows (SlidingItem children) sideways together, for a
 * ListView-based sliding list. A horizontal drag past the touch slop moves every row to one offset
 * between 0 and the widest row's overflow; on release it flings, then settles where the first row
 * asks (onPreIdle). Each change goes to the callback's dispatchScroll(offset, change). A parent
 * that scrolls sideways itself keeps the drags.
 */
public final class SlidingHelper {
    /**
     * A true from isParentNeedScrollHorizontal makes both handlers return false, and
     * getScrollOffset is added to the offset passed to dispatchScroll.
     */
    public interface HelperCallback {
        boolean isParentNeedScrollHorizontal();

        int getScrollOffset();

        void dispatchScroll(int offset, int scrollOffset);
    }

    private final ViewGroup list;
    private final HelperCallback callback;
    private final OverScroller scroller;
    private final int touchSlop;
    /**
     * downX and downY come from the last down event; lastX is the previous move position, from
     * which each drag step is measured.
     */
    private float downX, downY, lastX;
    private boolean dragging, settling;
    private int scrolledX;

    private SlidingHelper(ViewGroup list, HelperCallback callback) {
        this.list = list;
        this.callback = callback;
        scroller = new OverScroller(list.getContext());
        touchSlop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
    }

    public static SlidingHelper create(ViewGroup list, HelperCallback callback) {
        return new SlidingHelper(list, callback);
    }

    public int getScrolledX() {
        return scrolledX;
    }

    public boolean handleInterceptTouchEvent(MotionEvent e) {
        if (callback.isParentNeedScrollHorizontal()) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = e.getY();
                dragging = false;
                // A new touch stops a running settle, so the finger takes over at the current
                // offset; computeScroll then clears settling.
                if (!scroller.isFinished()) scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(e.getX() - downX), dy = Math.abs(e.getY() - downY);
                // A drag starts only once the finger has moved further sideways than both the slop
                // and its vertical distance. lastX is reset here so the slop distance does not
                // become a jump.
                if (!dragging && dx > touchSlop && dx > dy) {
                    dragging = true;
                    lastX = e.getX();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    public boolean handleTouchEvent(MotionEvent e) {
        if (callback.isParentNeedScrollHorizontal()) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleInterceptTouchEvent(e);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return handleInterceptTouchEvent(e);
                // Moving the finger left raises the offset: lastX 300 and x 280 add 20.
                scrollTo(scrolledX + (int) (lastX - e.getX()));
                lastX = e.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                settle();
                return true;
            default:
                return dragging;
        }
    }

    public void computeScroll() {
        // Each frame takes the scroller's position and asks for another frame until the scroller
        // finishes.
        if (settling && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX());
            list.postInvalidateOnAnimation();
        } else {
            settling = false;
        }
    }

    private void settle() {
        SlidingItem first = firstItem();
        // Any target outside 0..maxOffset is clamped, so a negative one rests at 0. For example,
        // scrolledX 130 and onPreIdle 120 animate by -10.
        int target = first != null ? first.onPreIdle(scrolledX) : scrolledX;
        target = Math.max(0, Math.min(maxOffset(), target));
        if (target == scrolledX) return;
        settling = true;
        scroller.startScroll(scrolledX, 0, target - scrolledX, 0);
        list.postInvalidateOnAnimation();
    }

    private void scrollTo(int x) {
        x = Math.max(0, Math.min(maxOffset(), x));
        int change = x - scrolledX;
        if (change == 0) return;
        scrolledX = x;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Only current children move, and rows whose allowToSlid is false keep their position.
            if (child instanceof SlidingItem && ((SlidingItem) child).allowToSlid()) {
                View sliding = ((SlidingItem) child).getSlidingView();
                if (sliding != null) sliding.scrollTo(x, 0);
                ((SlidingItem) child).onSliding(x);
            }
        }
        callback.dispatchScroll(x + callback.getScrollOffset(), change);
    }

    private SlidingItem firstItem() {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof SlidingItem) return (SlidingItem) list.getChildAt(i);
        }
        return null;
    }

    /** The widest overflow of a row's sliding part beyond the room it has. */
    private int maxOffset() {
        int max = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (!(child instanceof SlidingItem)) continue;
            View sliding = ((SlidingItem) child).getSlidingView();
            if (sliding instanceof ViewGroup && ((ViewGroup) sliding).getChildCount() > 0) {
                ViewGroup g = (ViewGroup) sliding;
                View last = g.getChildAt(g.getChildCount() - 1);
                // Last child's right edge 900 in a 600-wide sliding view allows 300.
                max = Math.max(max, last.getRight() - sliding.getWidth());
            }
        }
        return max;
    }
}
