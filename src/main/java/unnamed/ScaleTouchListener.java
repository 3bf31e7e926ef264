package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Gets the touches on the resize corner of the floating (picture-in-picture) window. */
public interface ScaleTouchListener {
    boolean onScaleTouch(View view, MotionEvent event);
}
