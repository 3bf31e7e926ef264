package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * The nested-scroll handling of a list with a pull-down header (StockCJMX): like
 * {@link CompactTouchHandler}, and a pull down at the list's top stays with the list, which drags its
 * header out instead of scrolling the outer page.
 */
public class PullTouchHandler extends CompactTouchHandler {
    private final View view;
    private float lastY;

    public PullTouchHandler(View view) {
        super(view);
        this.view = view;
    }

    @Override
    public boolean handleTouchEvent(MotionEvent ev) {
        // lastY is updated on every event, down included, so each move's dy is measured from the
        // event before it.
        float dy = ev.getRawY() - lastY;
        lastY = ev.getRawY();
        boolean result = super.handleTouchEvent(ev);
        // A positive dy is a finger moving down. When the list cannot scroll up, it is at its top.
        // This runs after super, so it overrides what super asked of the parent.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && dy > 0 && !view.canScrollVertically(-1)
                && view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return result;
    }
}
