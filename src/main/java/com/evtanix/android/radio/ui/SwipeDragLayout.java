/*
 * Lets the user drag this layout's children sideways and tells a listener when a child goes all
 * the way off one side. A ViewDragHelper made in every constructor captures a child, clamps its
 * position and, on release, slides it back or to the far edge. computeScroll steps that slide
 * forward each frame. A child that implements TouchCaptureFilter can keep a down touch for itself,
 * so no drag starts.
 */
package com.evtanix.android.radio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import unnamed.StatisticsUtil;

/**
 * 滑动解锁
 */
public class SwipeDragLayout extends FrameLayout {

    /**
     * The modes are distinct bit values, yet every switch matches dragMode exactly. The field
     * starts in left mode, where a child may only move right.
     */
    public static final int DRAG_MODE_LEFT = 1;
    public static final int DRAG_MODE_RIGHT = 1<<1;
    private int dragMode = DRAG_MODE_LEFT;
    private ViewDragHelper dragHelper;
    private SwipeEdgeListener swipeListener;

    /**
     * 设置拖动到边缘的回调
     */
    public void setSwipeListener(SwipeEdgeListener listener){
        this.swipeListener = listener;
    }

    public SwipeDragLayout(Context context) {
        super(context);
        initDragHelper();

    }

    public SwipeDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public SwipeDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    private void initDragHelper() {

        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Any child under the pointer, with any pointer id, may be captured.
                return true;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {

                // Left mode fires when the child's left edge equals the layout width, which is the
                // target onViewReleased settles to; on a 900 px layout that is left == 900. The
                // statistics event is recorded first, and only when a listener is set.
                int width = getWidth();
                switch (dragMode){
                    case DRAG_MODE_LEFT:
                        if (left == width && swipeListener != null){
                            unnamed.StatisticsUtil.recordEvent("radio_lock.right",5700);
                            swipeListener.onDragToRight();
                        }
                        break;
                    case DRAG_MODE_RIGHT:
                        if (left == -width && swipeListener != null){
                            swipeListener.onDragToLeft();
                        }
                        break;
                }

            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Left mode allows only left >= 0 with no upper limit, right mode allows only left
                // <= 0, and any other mode pins the child at 0.
                switch (dragMode){
                    case DRAG_MODE_LEFT:
                        if (left <= 0) left = 0;
                        break;
                    case DRAG_MODE_RIGHT:
                        if (left >= 0) left = 0;
                        break;
                    default:
                        left = 0;
                }
                return left;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // ViewDragHelper accepts settleCapturedViewAt only during onViewReleased, so the
                // target is picked here.
                int left = releasedChild.getLeft();
                FrameLayout.LayoutParams childLayoutParams =
                        (LayoutParams) releasedChild.getLayoutParams();
                switch (dragMode){
                    case DRAG_MODE_LEFT:
                        // On a 900 px layout maxX is 300. A child let go at 250 with a slow fling
                        // returns to its left margin, while one let go at 350, or flung faster
                        // than twenty times the system minimum fling speed, slides to 900.
                        int maxX = getWidth() / 3;
                        int fixDragXVel = ViewConfiguration.get(getContext())
                                .getScaledMinimumFlingVelocity() * 20;
                        if (left < maxX && !(xvel > fixDragXVel)){
                            dragHelper.settleCapturedViewAt(childLayoutParams.leftMargin,childLayoutParams.topMargin);
                        }else {
                            dragHelper.settleCapturedViewAt(getWidth(),childLayoutParams.topMargin);
                        }
                        break;
                    case DRAG_MODE_RIGHT:
                        // minX and the speed limit are the left-mode values with the sign flipped;
                        // on a 900 px layout minX is -300.
                        int minX = -getWidth() / 3;
                        int fixDragXVel1 = -ViewConfiguration.get(getContext())
                                .getScaledMinimumFlingVelocity() * 20;
                        if (left <= minX && !(xvel < fixDragXVel1)){
                            dragHelper.settleCapturedViewAt(0,childLayoutParams.topMargin);
                        }else {
                            dragHelper.settleCapturedViewAt(childLayoutParams.leftMargin,childLayoutParams.topMargin);
                        }
                        break;
                }
                invalidate();
            }
        });
    }

    private View findChildAt(float x, float y) {
        // Walks from the last child to the first, so the child drawn on top wins; null means no
        // child is under the point.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the touched child's filter accepts the down, FrameLayout's default result is
        // returned and the helper never sees that down, which leaves the gesture to the child.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View touchedView = findChildAt(ev.getX(), ev.getY());
            if (touchedView instanceof TouchCaptureFilter) {
                if (((TouchCaptureFilter) touchedView).captureView(ev.getRawX(), ev.getRawY())) {
                    return super.onInterceptTouchEvent(ev);
                }
            }
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true while the helper drags or settles keeps the rest of the gesture coming to
        // this view.
        return dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Advances the settle one step per frame and requests another frame until the settle ends.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    /**
     * 不拦截拦截事件
     */
    public interface TouchCaptureFilter{
        /**
         * Returning true keeps the touch for the child; the coordinates are raw screen values.
         */
        boolean captureView(float touchX,float touchY);
    }

    /**
     * 拖动到指定位置回调
     */
    public interface SwipeEdgeListener{
        void onDragToRight();
        void onDragToLeft();
    }
}
