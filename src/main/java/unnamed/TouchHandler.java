package unnamed;

import android.view.MotionEvent;
import android.view.ViewParent;

/** {@link GestureHelper} under the name RMZSLayout uses: the parent may take only vertical moves of the strip. */
public class TouchHandler extends GestureHelper {
    /**
     * Only passes on to handleTouchEvent; no behaviour of its own.
     */
    public void handleTouch(MotionEvent ev, ViewParent parent) {
        handleTouchEvent(ev, parent);
    }
}
