package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Keeps the outer scroller away while the inner view can still scroll in the finger's direction, and
 * hands the gesture back to it once the inner view is at its edge.
 */
public class CompactTouchHandler implements TouchEventHandler {
    private final View view;
    private float lastY;

    public CompactTouchHandler(View view) {
        this.view = view;
    }

    private void disallowParent(boolean disallow) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public void handleInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen Y, so the delta is not skewed by the view itself moving.
            lastY = ev.getRawY();
            disallowParent(true);
        }
    }

    @Override
    public boolean handleTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                disallowParent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive dy means the finger moved down since the last event.
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Finger down: the inner view scrolls up while it can; finger up: down while it can.
                boolean canScroll = dy > 0 ? view.canScrollVertically(-1) : view.canScrollVertically(1);
                disallowParent(canScroll);
                break;
            default:
                // Up, cancel and multi-touch actions (getAction is not masked) give the gesture
                // back to the parent.
                disallowParent(false);
                break;
        }
        // Never consumes the event; it only steers whether the parent may intercept.
        return false;
    }

    @Override
    public void notifyOverScrolled(boolean clamped) {
        // At the inner view's edge, the parent may take the scroll again.
        disallowParent(false);
    }
}
