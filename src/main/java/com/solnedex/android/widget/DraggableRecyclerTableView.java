/*
 * Keeps the horizontal scroll position of every row in a vertically scrolling list in step. One
 * shared scrollOffset is pushed by scrollToOffset to the sticky view and to each attached child
 * that is a ScrollableTableItem. onInterceptTouchEvent takes over gestures that are mostly
 * horizontal. onTouchEvent then either drags all rows or hands the event to the list's own
 * vertical handling. On release, a slow drag snaps to the nearest column and a fast one flings
 * through the Scroller, which computeScroll drives frame by frame before snapping at the end. The
 * optional listener hears begin, move and end of each horizontal drag.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import unnamed.ScrollableTableItem;

public class DraggableRecyclerTableView extends StickyHeaderRecyclerView {
    /**
     * 拖动开始
     */
    public static final int DRAG_STATE_BEGIN = 1;
    /**
     * 拖动结束
     */
    public static final int DRAG_STATE_END = 2;
    /**
     * 拖动中
     */
    public static final int DRAG_STATE_MOVE = 3;
    /**
     * Cubic ease-out f(x) = (x-1)^3 + 1, with f(0)=0, f(1)=1 and f(0.5)=0.875, so snap animations
     * move fast first and settle slowly.
     */
    public static final Interpolator SCROLL_INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float x) {
            x -= 1.0f;
            return x * x * x + 1.0f;
        }
    };
    public Scroller scroller;
    public OnTableDraggingListener tableDraggingListener;

    /**
     * Current horizontal offset in pixels shared by all rows; scrollToOffset keeps it within
     * 0..maxScrollOffset.
     */
    public int scrollOffset = 0;
    /**
     * Refreshed on every scrollToOffset call; shouldSnapToColumn and snapToColumn read this cached
     * value rather than recomputing it.
     */
    public int maxScrollOffset = 0;
    /**
     * lastTouchX/Y give the per-move delta of a drag, while downX/Y stay at the down point for the
     * tap and intercept tests.
     */
    public int lastTouchX = 0;
    public int lastTouchY = 0;
    public int touchSlop;
    public VelocityTracker velocityTracker;
    public int downX = 0;
    public int downY = 0;
    public boolean isHorizontalDragging = false;
    public boolean dragStarted = false;
    /**
     * Set once the list itself has consumed a MOVE, after which no horizontal drag can start for
     * the rest of that gesture.
     */
    public boolean scrollableTouchConsumed = false;
    public boolean columnScrollEnabled = true;
    public boolean isTouchDown = false;

    public DraggableRecyclerTableView(Context context) {
        super(context);
        initTouchSlop();
    }

    public DraggableRecyclerTableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public DraggableRecyclerTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    /**
     * 获取一列数据的宽度
     */
    private int getScrollColumnWidth() {
        // Taken from the sticky view when it is a ScrollableTableItem, else from the first such
        // child; 0 when none is found, which turns snapping off.
        int scrollColumnWidth = 0;
        if (stickyView instanceof ScrollableTableItem)
            return ((ScrollableTableItem) stickyView).getScrollColumnWidth();
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = getChildAt(i);
            if (itemView instanceof ScrollableTableItem) {
                scrollColumnWidth = ((ScrollableTableItem) itemView).getScrollColumnWidth();
                break;
            }
        }
        return scrollColumnWidth;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Views added later, such as new or recycled rows, take the current offset so they line up
        // with rows already on screen.
        scrollChildTo(child, scrollOffset);
    }

    @Override
    public void computeScroll() {
        // While the finger is dragging, the scroller is ignored so an old animation cannot fight
        // the drag.
        if (isHorizontalDragging)
            return;

        if (scroller != null) {
            // computeScrollOffset stays true while a fling or snap runs; invalidate asks for
            // another frame, which calls computeScroll again.
            if (scroller.computeScrollOffset()) {
                scrollToOffset(scroller.getCurrX());
                invalidate();
            } else {
                // Once the animation has ended, a resting position between columns starts a snap,
                // whose scroll this same method then drives.
                scroller.forceFinished(true);
                if (shouldSnapToColumn())
                    snapToColumn();
            }
        }
    }

    public final void scrollToOffset(int x) {
        // Clamp example: with a range of 300, x = -20 becomes 0 and x = 450 becomes 300.
        maxScrollOffset = getMaxScrollOffset();

        if (x < 0)
            x = 0;
        if (x > maxScrollOffset)
            x = maxScrollOffset;

        if (stickyView instanceof ScrollableTableItem) {
            scrollChildTo(stickyView, x);
            stickyView.invalidate();
        }
        // Every attached child is passed in; scrollChildTo ignores views that are not scrollable
        // table items.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = getChildAt(i);
            scrollChildTo(itemView, x);
        }
        // Stored after clamping, so repeated scrollByOffset calls build on the clamped value and
        // cannot push the offset past either end.
        scrollOffset = x;
    }

    public final void scrollByOffset(int x) {
        scrollToOffset(scrollOffset + x);
    }

    /**
     * 获取监听滑动的回调对象。
     */
    public OnTableDraggingListener getOnTableDraggingListener() {
        return tableDraggingListener;
    }

    public final int getMaxScrollOffset() {
        // The sticky view's range is preferred; only when it gives 0 are children searched,
        // stopping at the first with a positive range.
        int maxScrollOffset = 0;
        if (stickyView instanceof ScrollableTableItem)
            maxScrollOffset = ((ScrollableTableItem) stickyView).availableToScroll();
        if (maxScrollOffset == 0) {
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View itemView = getChildAt(i);
                if (itemView instanceof ScrollableTableItem) {
                    maxScrollOffset = ((ScrollableTableItem) itemView).availableToScroll();
                    if (maxScrollOffset > 0) {
                        break;
                    }
                }
            }
        }
        return maxScrollOffset;
    }

    public final boolean shouldSnapToColumn() {
        final int columnWidth = getScrollColumnWidth();
        // Both ends count as resting places even when not on a column edge. With width 100, an
        // offset of 250 needs a snap and 200 does not.
        if (scrollOffset != maxScrollOffset && scrollOffset != 0) {
            if (columnWidth == 0) {
                return false;
            }
            return columnWidth == 0 || scrollOffset % columnWidth != 0;
        }
        return false;
    }

    public boolean isColumnScrollEnable() {
        return columnScrollEnabled;
    }

    public boolean isRecycleViewTouchDown() {
        return isTouchDown;
    }

    public final void initTouchSlop() {
        ViewConfiguration config = ViewConfiguration.get(getContext());
        // Every constructor calls this, so scroller is never null once the view exists.
        touchSlop = config.getScaledTouchSlop();
        scroller = new Scroller(getContext(), SCROLL_INTERPOLATOR);
    }

    /**
     * Counts as a tap only while both axes stay under the slop, measured from the down point
     * rather than the last move.
     */
    public final boolean isTapGesture(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        float dx = downX - x;
        float dy = downY - y;
        return Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop;
    }

    /**
     * Resets the gesture flags whatever the state; only an active horizontal drag also releases
     * the tracker, snaps and reports DRAG_STATE_END.
     */
    public final void cancelDrag() {
        scroller.forceFinished(true);
        scrollableTouchConsumed = false;
        dragStarted = false;
        if (isHorizontalDragging) {
            isHorizontalDragging = false;
            velocityTracker.recycle();
            velocityTracker = null;
            snapToColumn();
            if (tableDraggingListener != null)
                tableDraggingListener.onDragStateChanged(DRAG_STATE_END);
        }
    }

    /**
     * Moves only the item's scrollable part and keeps its vertical scroll at 0.
     */
    public final void scrollChildTo(View view, int x) {
        if (view instanceof ScrollableTableItem) {
            ScrollableTableItem sti = (ScrollableTableItem) view;
            if (sti.isScrollable()) {
                sti.getScrollableView().scrollTo(x, 0);
            }
        }
    }

    /**
     * Rounds to the nearest column edge over 500 ms: width 100 turns offset 260 into 300 and
     * offset 240 into 200. A target past the end stops at maxScrollOffset.
     */
    public final void snapToColumn() {
        int targetScrollOffset = 0;
        int scrollColumnWidth = getScrollColumnWidth();
        if (scrollColumnWidth == 0)
            return;

        if (maxScrollOffset > 0) {
            // Adding half a column before the integer division rounds to the nearest multiple
            // instead of rounding down.
            targetScrollOffset = scrollOffset + scrollColumnWidth / 2;
            if (targetScrollOffset > maxScrollOffset)
                targetScrollOffset = maxScrollOffset;
            else {
                targetScrollOffset = targetScrollOffset / scrollColumnWidth * scrollColumnWidth;
            }
            if (targetScrollOffset != scrollOffset) {
                scroller.startScroll(scrollOffset, 0, targetScrollOffset - scrollOffset, 0, 500);
                invalidate();
            }
        }
    }

    @SuppressWarnings("all")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Once dragging, every event is intercepted so child views get no further touches in this
        // gesture.
        if (isHorizontalDragging)
            return true;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                isTouchDown = true;
                // Adding 0.5 before the cast rounds non-negative coordinates to the nearest pixel.
                downX = lastTouchX = (int) (e.getX() + 0.5);
                downY = lastTouchY = (int) (e.getY() + 0.5);
                // A new touch stops a running fling or snap.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = e.getX();
                final float y = e.getY();
                final float dx = downX - x;
                final float dy = downY - y;
                // Takes over when horizontal travel beats both the slop and twice the vertical
                // travel: with slop 16, dx 30 and dy 10 qualifies, but dx 30 and dy 20 does not.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
                    // Cleared so onTouchEvent is free to start the horizontal drag.
                    scrollableTouchConsumed = false;
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                isTouchDown = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouchDown = false;
                break;
            default:
                break;
        }
        // Otherwise the list decides, for example to start a vertical scroll.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With column scrolling off, the view acts as a plain list.
        if (!columnScrollEnabled)
            return super.onTouchEvent(event);

        final int x = (int) (event.getX() + 0.5);
        final int y = (int) (event.getY() + 0.5);
        // Created lazily here and released when a horizontal drag ends.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = lastTouchX = x;
                downY = lastTouchY = y;
                isHorizontalDragging = false;
                dragStarted = false;
                scrollableTouchConsumed = false;
                // forceFinished stops the animation where it is, leaving scrollOffset at its last
                // applied value.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Positive dx means the finger moved left, which raises the offset. Until a drag
                // begins, lastTouchX/Y still hold the down point, so the first scroll covers all
                // travel since down.
                int dx = lastTouchX - x;
                int dy = lastTouchY - y;
                // Small moves near the down point are swallowed without scrolling and without
                // reaching the list.
                if (isTapGesture(event))
                    return true;

                // A gesture the list has already claimed stays vertical.
                if (scrollableTouchConsumed)
                    break;

                // Once set, horizontal dragging lasts until UP or CANCEL, even if later moves turn
                // vertical.
                if (Math.abs(dx) > Math.abs(dy) * 2) {
                    isHorizontalDragging = true;
                }

                if (isHorizontalDragging) {
                    if (!dragStarted) {
                        dragStarted = true;
                        if (tableDraggingListener != null)
                            tableDraggingListener.onDragStateChanged(DRAG_STATE_BEGIN);
                    }

                    scrollByOffset(dx);
                    lastTouchX = x;
                    lastTouchY = y;
                    if (tableDraggingListener != null)
                        tableDraggingListener.onDragStateChanged(DRAG_STATE_MOVE);
                }
                break;
            }
            case MotionEvent.ACTION_UP: // fall through
            case MotionEvent.ACTION_CANCEL: {
                if (isHorizontalDragging) {
                    // Units of 500 give pixels per half second, so the 500 threshold below equals
                    // 1000 pixels per second.
                    velocityTracker.computeCurrentVelocity(500);
                    float fx = velocityTracker.getXVelocity();
                    if (Math.abs(fx) < 500) {
                        scroller.forceFinished(true);
                        snapToColumn();
                    } else {
                        // The velocity is negated because a leftward swipe has negative x velocity
                        // but must raise the offset; the fling is bounded to
                        // 0..getMaxScrollOffset().
                        scroller.fling(scrollOffset, 0, (int) -fx, 0, 0, getMaxScrollOffset(), 0, 0);
                        invalidate();
                    }
                    velocityTracker.recycle();
                    velocityTracker = null;
                    if (tableDraggingListener != null)
                        tableDraggingListener.onDragStateChanged(DRAG_STATE_END);
                }
                // Reset on every gesture end, dragging or not.
                scrollableTouchConsumed = false;
                isHorizontalDragging = false;
                dragStarted = false;
                isTouchDown = false;
                break;
            }
            default:
                break;
        }
        // Non-drag events go to the list; this includes the UP that ends a drag, since the flag
        // was cleared above. A MOVE it consumes blocks horizontal dragging for the rest of the
        // gesture.
        if (!isHorizontalDragging) {
            if (super.onTouchEvent(event)) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    scrollableTouchConsumed = true;
                }
            }
        }
        // Always true, so this view keeps receiving the rest of the gesture.
        return true;
    }

    public void scrollAllChildHorizontalTo(int x) {
        scrollToOffset(x);
    }

    public void setColumnScrollEnable(boolean columnScrollEnable) {
        this.columnScrollEnabled = columnScrollEnable;
        // Turning scrolling off mid-drag ends the drag, snaps and reports DRAG_STATE_END.
        if (!columnScrollEnable)
            cancelDrag();
    }

    /**
     * 设置滑动的回调对象，监听滑动状态改变。
     */
    public void setOnTableDraggingListener(OnTableDraggingListener listener) {
        this.tableDraggingListener = listener;
    }

    /**
     * Receives DRAG_STATE_BEGIN once per drag, DRAG_STATE_MOVE after each applied move, and
     * DRAG_STATE_END on release or cancel.
     */
    public interface OnTableDraggingListener {
        /**
         * 用于监听滑动状态的改变。
         */
        void onDragStateChanged(int state);
    }
}
