package unnamed;

import android.view.MotionEvent;

/** The form-stock K-line's touch and data side. */
public final class CurveTouchHandler {
    private CurveTouchHandler() {
    }

    /** Hears the touches on the K-line and the data the section unit received. */
    public interface MoveListener extends SectionKlineUnit.DataReceiveListener {
        /**
         * Gets each touch on the K-line, beside the data callbacks it inherits.
         */
        void onTouch(MotionEvent event);
    }
}
