package unnamed;

import android.os.Handler;

/** A curve page as its controller drives it: redraw, its handler, and whether it is over-scrolled. */
public interface CurveViewCallback {
    void notifyDraw();

    Handler getHandler();

    /**
     * True while the view is dragged past the oldest bar.
     */
    boolean isInOverStatus();

    void notifyCFQChanage();
}
