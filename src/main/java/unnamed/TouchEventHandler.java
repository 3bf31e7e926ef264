package unnamed;

import android.view.MotionEvent;

/** The touch handling of a scroller nested in the stock page's outer scroller. */
public interface TouchEventHandler {
    void handleInterceptTouchEvent(MotionEvent ev);

    /** @return true when the event is consumed and the view's own scrolling is skipped */
    boolean handleTouchEvent(MotionEvent ev);

    /**
     * clamped is true when the scroll hit an edge and stopped.
     */
    void notifyOverScrolled(boolean clamped);
}
