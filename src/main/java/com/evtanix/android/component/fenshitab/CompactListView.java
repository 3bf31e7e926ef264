/*
 * Provides an abstract list view that lets a subclass-assigned TouchEventHandler see touch events
 * before the base list handles them. The handler sees every intercepted event, but interception is
 * still decided by the base class. In onTouchEvent, a true result from the handler consumes the
 * event. Overscroll is reported to the handler after the base has applied it.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evtanix.uicomponents.HexinAbsListView;

import unnamed.TouchEventHandler;

/**
 * ListView相关的兼容View。
 */
public abstract class CompactListView extends HexinAbsListView {
    /**
     * 各兼容View对应的事件处理对象。
     */
    protected TouchEventHandler touchHandler;

    /**
     * The Constructor
     */
    public CompactListView(final Context context) {
        super(context);
    }

    /**
     * The Constructor.
     */
    public CompactListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The Constructor.
     */
    public CompactListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 拦截所有的Touch事件，并交由各兼容View的事件处理对象处理。
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        if (touchHandler != null) {
            // The handler's return value is discarded here, so it can observe or track the gesture
            // but cannot force interception.
            touchHandler.handleInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 处理Touch事件。
     */
    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        boolean result = false;
        if (touchHandler != null) {
            result = touchHandler.handleTouchEvent(ev);
        }

        // When the handler returns true, the base list's own scrolling never sees that event. When
        // there is no handler, the base handles everything.
        return result ? true : super.onTouchEvent(ev);
    }

    /**
     * 处理onOverScrolled事件。
     */
    @Override
    protected void onOverScrolled(final int scrollX, final int scrollY, final boolean clampedX, final boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (touchHandler != null) {
            // Every overscroll is reported with false, whatever the clamping flags are.
            touchHandler.notifyOverScrolled(false);
        }
    }
}
