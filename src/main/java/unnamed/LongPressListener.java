package unnamed;

import android.view.MotionEvent;

/** Told of a long press. */
public interface LongPressListener {
    /**
     * Gets the motion event of the press, so the touched point can be read.
     */
    void onLongPress(MotionEvent event);
}
