/*
 * Extends ScrollView to report scroll changes, over-scrolls and the moment scrolling stops. Stop
 * detection starts on ACTION_UP or ACTION_CANCEL, or from startScrollStopTask. It records scrollY
 * and checks it again 100 ms later, re-arming until two readings match. The stop listener is
 * optional, and with none set the check never starts or re-arms.
 */
package com.evtanix.android.component.hq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import java.util.HashMap;

public class ScrollViewWithListener extends ScrollView {
    public ScrollViewWithListener(Context context,
                                  AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * scrollY recorded when the current stop check was posted.
     */
    private int initialScrollY;

    private final Runnable scrollStopTask = new Runnable() {
        @Override
        public final void run() {
            // Example: released at 400 and read as 520 after 100 ms, the check re-arms with 520.
            // If the next read is also 520, onScrollStop fires.
            if (getScrollY() == initialScrollY) {
                ScrollListener listener = getListener();
                if (listener != null) {
                    listener.onScrollStop();
                }
            } else {
                startScrollStopTask();
            }
        }
    };

    private ScrollListener scrollListener;

    @Nullable
    public final ScrollListener getListener() {
        return scrollListener;
    }

    public final void setListener(@Nullable ScrollListener listener) {
        scrollListener = listener;
    }

    private OverScrollListener overScrollListener;

    public final OverScrollListener getMOverScrollerListener() {
        return overScrollListener;
    }

    public final void setMOverScrollerListener(OverScrollListener scrollerListener) {
        overScrollListener = scrollerListener;
    }

    /**
     * The listener is required here, so clearing it also ends any re-arming loop.
     */
    public final void startScrollStopTask() {
        if (scrollListener != null) {
            initialScrollY = getScrollY();
            postDelayed(scrollStopTask, 100L);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollListener != null && (event != null && event.getAction() == MotionEvent.ACTION_UP
            || event != null && event.getAction() == MotionEvent.ACTION_CANCEL)) {
            startScrollStopTask();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        ScrollListener listener = scrollListener;
        if (listener != null) {
            listener.onScrollChanged(x, y, oldX, oldY);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Forwarded after the superclass handles the over-scroll, so the listener sees the already
        // applied scroll values.
        OverScrollListener scrollListener = overScrollListener;
        if (scrollListener != null) {
            scrollListener.onOverScroll(scrollX, scrollY, clampedX, clampedY);
        }
    }

    public interface OverScrollListener {
        void onOverScroll(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    }

    public interface ScrollListener {
        void onScrollStop();

        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    /**
     * Caches view lookups by id. A null result is stored but, since get returns null, that id is
     * looked up again on the next call.
     */
    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Nullable
    public View _$_findCachedViewById(int index) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(index);
        if (view == null) {
            view = findViewById(index);
            _$_findViewCache.put(index, view);
        }
        return view;
    }
}
