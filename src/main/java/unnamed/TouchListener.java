package unnamed;

import android.view.MotionEvent;

/** Sees a touch first; returns true when it consumed it. */
public interface TouchListener {
    /**
     * Returning false lets the touch go on to its usual handling.
     */
    boolean onTouch(MotionEvent event);
}
