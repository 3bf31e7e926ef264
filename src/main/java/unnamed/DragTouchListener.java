package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Moves a floating window (StandOutService) by the touches of the view that drags it. */
public interface DragTouchListener {
    /** @return true when the touch was used to drag the window */
    boolean onDragTouch(View view, MotionEvent event);
}
