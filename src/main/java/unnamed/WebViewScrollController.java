package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Lets a tab's web view scroll its page first and gives the gesture back to the outer scroller when
 * the page reaches its edge (only while the web view is at the top of the outer scroller).
 */
public class WebViewScrollController implements WebViewGestureHandler {
    private final View webView;
    private boolean webViewOnTop;
    /**
     * On by default, so reaching the page edge hands the gesture back unless turned off.
     */
    private boolean parentOverScroll = true;
    private float lastY;

    public WebViewScrollController(View webView) {
        this.webView = webView;
    }

    public void setWebViewOnTop(boolean onTop) {
        webViewOnTop = onTop;
    }

    public void setParentOverScroll(boolean overScroll) {
        parentOverScroll = overScroll;
    }

    private void disallowParent(boolean disallow) {
        ViewParent parent = webView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public void onInterceptTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getRawY();
            // The outer scroller is kept out only while the web view is on top; otherwise it may
            // take the gesture.
            disallowParent(webViewOnTop);
        }
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && webViewOnTop) {
            // Raw screen coordinates, so the delta is not changed by the web view's own scrolling.
            float dy = event.getRawY() - lastY;
            lastY = event.getRawY();
            // A downward finger keeps the parent out while the page can still scroll up, an upward
            // one while it can still scroll down. Example: 30 px down with the page at its top
            // lets the parent intercept.
            disallowParent(dy > 0 ? webView.canScrollVertically(-1) : webView.canScrollVertically(1));
        } else if (event.getAction() != MotionEvent.ACTION_DOWN) {
            // Up, cancel and any other action, and moves while not on top, release the parent.
            disallowParent(false);
        }
        // Always false, so the web view still handles the event itself.
        return false;
    }

    @Override
    public void onOverScrolled(boolean clampedY) {
        if (clampedY && parentOverScroll) {
            disallowParent(false);
        }
    }
}
