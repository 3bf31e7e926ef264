/*
 * Makes a horizontal scroll view that moves its content by finger drag on its own and reports each
 * scroll and fling to listeners, so that peer views can follow. onInterceptTouchEvent decides when
 * a gesture becomes a horizontal drag. It does not take the gesture once a 600 ms long press has
 * fired or while a second finger is down. onTouchEvent then moves the content with scrollBy. The
 * receive methods replay a peer's motion with suppressCallbacks set, so that the replay is not
 * reported back.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

/**
 * 走势图左右滑动组件。
 */
public class CurveHorizontalScrollView extends HorizontalScrollView {

    /**
     * lastX is the reference point for the next scroll step and downX is where the gesture began.
     * Interception measures from downX, and scrolling measures from lastX.
     */
    private float lastX;
    private float downX;
    /*
     * 是否有多手指同时touch
     */
    private boolean multiTouch;
    /*
     * 上次是否为LONG_PRESS
     */
    private boolean longPressed;

    /**
     * Created on the constructing thread's looper. It sets longPressed when the delayed LONG_PRESS
     * message arrives.
     */
    private Handler touchHandler;
    private int touchSlop = 0;

    /**
     * 当屏幕的滑动就会回调组件。
     */
    public interface OnFlingListener {
        void onFling(CurveHorizontalScrollView curveHorizontalScrollView, int velocityX);
    }

    /**
     * 当通过方法调用屏幕的滑动就会回调组件。
     */
    public interface OnScrollToListener {
        void onScrollTo(CurveHorizontalScrollView curveHorizontalScrollView, int scrollX, int scrollY);
    }

    private OnFlingListener flingListener;
    private OnScrollToListener scrollToListener;

    /**
     * 调用fling和scrollBy两个方法会有屏幕滚动的效果。
     * 本组件为了同步滚动需要调用这两个方法，所以用这个做标记，以免在调用这两个方法过程中死循环。
     */
    private boolean suppressCallbacks;

    public CurveHorizontalScrollView(Context context) {
        super(context, null);
        initTouchState();
    }

    public CurveHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchState();
    }

    public CurveHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchState();
    }


    private void initTouchState() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        touchHandler = new TouchDelayHandler();
    }

    @Override
    public void fling(int velocityX) {
        super.fling(velocityX);
        // notifyFling stays silent while suppressCallbacks is set, so a fling replayed through
        // receiveFling is not echoed.
        notifyFling(velocityX);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        int action = ev.getAction();
        float currentX = ev.getX();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = currentX;
                downX = currentX;
                /*
                 * 按下后延时发送LONG_PRESS
                 */
                touchHandler.removeMessages(TouchDelayHandler.LONG_PRESS);
                // The long press fires DELAY ms after the finger went down, unless a move past the
                // slop or an up removes it first. An older pending message is removed first, so
                // only one is ever queued.
                touchHandler.sendEmptyMessageAtTime(TouchDelayHandler.LONG_PRESS, ev.getDownTime()
                        + TouchDelayHandler.DELAY);
                break;
            case MotionEvent.ACTION_MOVE:
                // After a long press or while several fingers are down, no move is intercepted and
                // the child keeps the gesture. The distance is measured from downX, so slow drift
                // adds up. For example, with a slop of 8, a finger going from 100 to 109 gives dx
                // -9 and takes the gesture.
                if (!longPressed && !multiTouch) {
                    int dx = (int) (downX - currentX);
                    if (Math.abs(dx) > touchSlop) {
                        result = true;
                        touchHandler.removeMessages(TouchDelayHandler.LONG_PRESS);
                    } else {
                        // Below the slop, lastX follows the finger, so the first step in
                        // onTouchEvent is measured from the last position under the slop.
                        lastX = currentX;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                lastX = currentX;
                // longPressed is cleared only here, on up.
                longPressed = false;
                touchHandler.removeMessages(TouchDelayHandler.LONG_PRESS);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                multiTouch = false;
                break;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The action is compared unmasked and only moves are handled. Returning true keeps every
        // event here, and super.onTouchEvent is never called.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                int dx = (int) (lastX - currentX);
                // Moves at or under the slop scroll nothing, and lastX holds until a scroll, so
                // small steps are summed rather than dropped.
                if (Math.abs(dx) > touchSlop) {
                    // A negative dx means the finger moved right of lastX. The content then
                    // scrolls back toward the start, but only while scrollX is above zero.
                    if (dx < 0) {
                        //左滑
                        if (getScrollX() > 0) {
                            scrollBy(dx, 0);
                        }
                    } else if (dx > 0) {
                        //右滑
                        int width = getWidth() - getPaddingRight();
                        View innerLayout = getChildAt(0);
                        // This is the room left before the child's right edge. For example, child
                        // right 2000, scrollX 500 and width 1080 give 420, so a dx of 500 scrolls
                        // only 420 while a dx of 30 scrolls 30. It needs a child at index 0.
                        int maxScroll = innerLayout.getRight() - getScrollX() - width;
                        if (maxScroll > 0) {
                            scrollBy(Math.min(maxScroll, dx), 0);
                        }
                    }
                    lastX = currentX;
                }
                break;
        }
        return true;
    }

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
        // Listeners get the delta passed here, not an absolute position, and peers apply it
        // through receiveScroll.
        notifyScroll(x, y);
    }

    private void notifyFling(int velocityX) {
        if (flingListener != null && !suppressCallbacks) {
            flingListener.onFling(this, velocityX);
        }
    }

    private void notifyScroll(int scrollX, int scrollY) {
        if (scrollToListener != null && !suppressCallbacks) {
            scrollToListener.onScrollTo(this, scrollX, scrollY);
        }
    }

    /**
     * 传输滑动事件同步滑动。
     */
    public void receiveFling(int velocityX) {
        // The flag is raised around the call so the motion it causes is not reported to the
        // listener, which would otherwise bounce between synced views.
        suppressCallbacks = true;
        fling(velocityX);
        suppressCallbacks = false;
    }

    public void receiveScroll(int scrollX, int scrollY) {
        suppressCallbacks = true;
        scrollBy(scrollX, scrollY);
        suppressCallbacks = false;
    }

    public void receiveKlineMoveScroll(int scrollX, int scrollY) {
        suppressCallbacks = true;
        // This moves to an absolute position, unlike receiveScroll, which applies a delta.
        scrollTo(scrollX, scrollY);
        suppressCallbacks = false;
    }

    public void setOnFlingListener(OnFlingListener onFlingListener) {
        this.flingListener = onFlingListener;
    }

    public void setOnScrollToListener(OnScrollToListener onScrollToListener) {
        this.scrollToListener = onScrollToListener;
    }

    /**
     * It is an inner class so handleMessage can set the outer longPressed. Any message code other
     * than LONG_PRESS throws.
     */
    class TouchDelayHandler extends Handler {
        protected static final int LONG_PRESS = 2;
        protected static final long DELAY = 600;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LONG_PRESS:
                    longPressed = true;
                    break;
                default:
                    throw new RuntimeException("Unknown message " + msg);
            }
        }
    }
}
