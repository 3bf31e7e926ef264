/*
 * Provides an abstract vertical scroll view that passes events to an optional TouchEventHandler.
 * It also takes over clearly horizontal drags from its children. The handler sees each intercepted
 * event first, and in onTouchEvent it gets first claim. Exceptions from the base touch handling
 * are logged rather than propagated.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import unnamed.Logger2;
import unnamed.TouchEventHandler;

/**
 * ScrollView相关的兼容View。
 */
public abstract class CompactScrollView extends ScrollView {
    /**
     * 各兼容View对应的事件处理对象。
     */
    protected TouchEventHandler touchHandler;

    /**
     * This is the system drag threshold in pixels. Java runs field initializers after
     * super(context) returns, so getContext() is already available here.
     */
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    /**
     * The Constructor.
     */
    public CompactScrollView(final Context context) {
        super(context);
    }

    /**
     * The Constructor.
     */
    public CompactScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The Constructor.
     */
    public CompactScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN. They are the origin for the displacement
     * checks in ACTION_MOVE.
     */
    private int downX, downY;

    /**
     * 拦截所有的Touch事件，并交由各兼容View的事件处理对象处理。
     * <p/>
     * 对其chid处理ACTION_MOVE事件做了优化：进一步判断如果X轴上的位移大于Y轴并且滑动距离超过最小滑动距离时，就会
     * 拦截事件，此时child就不会收到事件响应
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Raw coordinates keep the measured displacement independent of this view's own position.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        // The handler observes every event, including those this method then intercepts. Its
        // result does not affect interception.
        if (touchHandler != null) {
            touchHandler.handleInterceptTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int moveX = Math.abs(downX - x);
            int moveY = Math.abs(downY - y);
            // Example: press at (100,200), move to (130,210), so moveX=30 and moveY=10. If
            // touchSlop were 24, then 30 > 24 and the event is intercepted, so the child stops
            // receiving the gesture.
            if (moveX > moveY) {
                if (moveX > touchSlop) {
                    return true;
                }
            }
        }
        // Vertical moves, and horizontal moves within the slop, fall through to ScrollView's own
        // logic.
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
        try {
            // The base only runs when the handler did not consume the event.
            if (!result) {
                result = super.onTouchEvent(ev);
            }
        } catch (Exception e) {
            // If the base throws, the event is reported as not consumed.
            Logger2.printStackTrace(e);
        }
        return result;
    }

    /**
     * 处理onOverScrolled事件。
     */
    @Override
    protected void onOverScrolled(final int scrollX, final int scrollY, final boolean clampedX, final boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (touchHandler != null) {
            // Each overscroll is reported with false, whatever the clamping flags are.
            touchHandler.notifyOverScrolled(false);
        }
    }
}
