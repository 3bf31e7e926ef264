/*
 * Gets each touch event of the inner view along with its parent. The down position it stores is
 * what later moves are measured against, so each gesture must start with ACTION_DOWN.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.ViewParent;

/** Keeps a horizontal gesture on a pager inside a vertical scroller: the parent may take only vertical moves. */
public class GestureHelper {
    private float downX;
    private float downY;

    public void handleTouchEvent(MotionEvent ev, ViewParent parent) {
        if (parent == null) {
            return;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                parent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Equal distances count as horizontal: dx 10 and dy 10 keep the parent out.
                parent.requestDisallowInterceptTouchEvent(dx >= dy);
                break;
            default:
                // Up, cancel and any other action hand interception back to the parent.
                parent.requestDisallowInterceptTouchEvent(false);
                break;
        }
    }
}
