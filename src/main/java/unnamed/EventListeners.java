/*
 * Holds one optional listener per kind of event and forwards events to it through dispatch methods
 * that do nothing when the matching listener is unset. Callers register listeners with the setters
 * or the public fields and fire events through the dispatch calls. Each slot holds a single
 * listener, so a later set replaces the earlier one and setting null turns that event off. The
 * start swipe, end swipe and page flip listeners have no dispatch method here and are exposed
 * through getters instead.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * 事件监听器
 */
public class EventListeners {

    public TouchListener touchListener;
    public DataListener dataListener;
    public SwipeListener startSwipeListener;
    public SwipeListener endSwipeListener;
    public PageFlipListener pageFlipListener;
    public PageSelectListener pageSelectListener;
    public LongPressListener longPressListener;
    public SizeChangeListener sizeChangeListener;
    public PageErrorListener errorListener;
    public ScrollListener scrollListener;
    public PageStateListener pageStateListener;

    /**
     * Each dispatch checks for null on every call, so a listener may be set or cleared between
     * events without extra guards.
     */
    public void dispatchData(DataEvent data) {
        if (dataListener != null) {
            dataListener.onData(data);
        }
    }

    public void dispatchPageSelected(int pageIndex) {
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelected(pageIndex);
        }
    }

    public void dispatchLongPress(MotionEvent event) {
        if (longPressListener != null) {
            longPressListener.onLongPress(event);
        }
    }

    public void dispatchSizeChanged(int width, int height) {
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChanged(width, height);
        }
    }

    /**
     * Returns true only when an error listener was registered and received the failure, so the
     * caller can tell whether the error was passed on.
     */
    public boolean dispatchPageError(int pageIndex, Throwable e) {
        if (errorListener != null) {
            errorListener.onPageError(pageIndex, e);
            return true;
        }
        return false;
    }

    public void dispatchScroll(int pageIndex, float offset) {
        if (this.scrollListener != null) {
            this.scrollListener.onScrolled(pageIndex, offset);
        }
    }

    public void dispatchPageState(int state) {
        if (pageStateListener != null) {
            pageStateListener.onPageStateChanged(state);
        }
    }

    /**
     * Returns the listener's own result, so a registered listener decides whether the touch is
     * consumed, and with none set the event is reported as not consumed.
     */
    public boolean dispatchTouch(MotionEvent event) {
        if (touchListener != null) {
            return touchListener.onTouch(event);
        }
        return false;
    }

    public SwipeListener getStartSwipeListener() {
        return startSwipeListener;
    }

    public SwipeListener getEndSwipeListener() {
        return endSwipeListener;
    }

    public PageFlipListener getPageFlipListener() {
        return pageFlipListener;
    }

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setStartSwipeListener(SwipeListener startSwipeListener) {
        this.startSwipeListener = startSwipeListener;
    }

    public void setEndSwipeListener(SwipeListener endSwipeListener) {
        this.endSwipeListener = endSwipeListener;
    }

    public void setPageFlipListener(PageFlipListener pageFlipListener) {
        this.pageFlipListener = pageFlipListener;
    }

    public void setPageSelectListener(PageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    public void setLongPressListener(LongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    public void setSizeChangeListener(SizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }

    public void setErrorListener(PageErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setPageStateListener(PageStateListener pageStateListener) {
        this.pageStateListener = pageStateListener;
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }
}
