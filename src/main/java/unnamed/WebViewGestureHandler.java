package unnamed;

import android.view.MotionEvent;

/** The touch handling of a web view nested in the stock page's outer scroller. */
public interface WebViewGestureHandler {
    void onInterceptTouch(MotionEvent event);

    /** @return true when the event is consumed */
    boolean onTouch(MotionEvent event);

    /**
     * clampedY is true when the page could scroll no further vertically.
     */
    void onOverScrolled(boolean clampedY);
}
