/*
 * A RecyclerView that adds tap-to-click and horizontal swipe-to-reveal on its rows. Each gesture
 * starts in handleTouchDown, which finds the row under the finger. If that row's holder is a
 * CapitalViewHolder whose content view is an openable SlideView, it records the view and its
 * starting scroll. Moves then scroll that view directly, clamped to 0..maxLength. Up or cancel
 * snap it fully open or closed through a Scroller that computeScroll advances frame by frame.
 * Every event is also passed to RecyclerView's own handling, so list scrolling keeps working.
 */
package com.evtanix.android.weituo.mycapital;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.view.swipe.SlideView;
import com.evtanix.plat.monitrade.R;

public class CapitalRecyclerView extends RecyclerView {

    /**
     * Marks that no row lies under the down point; onItemClick also receives this value when a tap
     * misses every child.
     */
    public static final int DEFAULT_POSTION = -1;

    public static final int SLIDE_STATUS_OFF = 0;

    public static final int SLIDE_STATUS_ON = 1;

    /**
     * Adapter position found on each down, computed as the first visible position plus the hit
     * child's index.
     */
    private int touchedPosition = DEFAULT_POSTION;

    /**
     * Reset to true on every down and cleared once a mostly horizontal move passes touchSlop; up
     * reports a click only while it is still set.
     */
    private boolean clickPending = true;

    private int downX;

    private int downY;

    private Rect hitRect;

    private int touchSlop;

    private ItemClickListener itemClickListener;

    /**
     * canSlide, slideView and startScrollX are set together in updateSlideState on down; move, up
     * and cancel only touch slideView while canSlide is true.
     */
    private boolean canSlide = false;

    private View slideView;

    private int startScrollX;

    private Scroller scroller;

    /**
     * The scrollX of a fully opened row; defaults to a dimension resource in init and can be
     * replaced with setMaxLength.
     */
    private int maxLength;

    private SlideListener slideListener;

    public CapitalRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public CapitalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CapitalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnItemClickListener(ItemClickListener l) {
        itemClickListener = l;
    }

    public void setOnSlideListener(SlideListener l) {
        slideListener = l;
    }

    private void init(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxLength = getResources().getDimensionPixelSize(R.dimen.selfcodedit_name_width);
        scroller = new Scroller(context);
    }

    public void setMaxLength(int length) {
        maxLength = length;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int)event.getX();
        int y = (int)event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                handleTouchCancel(x);
                break;
            case MotionEvent.ACTION_UP:
                handleTouchUp(x, y);
                break;
            default:
                break;
        }
        // Always defers to RecyclerView, so the slide handling above runs alongside normal list
        // scrolling rather than replacing it.
        return super.onTouchEvent(event);
    }

    private void handleTouchUp(int x, int y) {
        int dx = x - downX;
        int dy = y - downY;
        // A vertical drag never clears clickPending, but the slop check on both axes here still
        // keeps it from counting as a click.
        if (clickPending && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(touchedPosition);
            }
        }

        if (canSlide) {
            int offset = computeSlideTarget(dx);
            // The status is taken from where the row will come to rest, current scroll plus
            // offset: with maxLength 200, current 120 and offset 80 give 200, so ON; offset -120
            // gives 0, so OFF. Nothing is reported when the finger ended with no horizontal
            // travel.
            if (slideListener != null && dx != 0) {
                int scrollX = slideView.getScrollX() + offset;
                int status = scrollX == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON;
                slideListener.onSlide(slideView, status);
            }
            // The snap animation starts from the current scroll; computeScroll applies each frame
            // of it to slideView.
            scroller.startScroll(slideView.getScrollX(), 0, offset, 0);
            invalidate();
        }
    }

    /**
     * Cancel snaps the row the same way as up but never reports a click or a slide status.
     */
    private void handleTouchCancel(int x) {
        if (canSlide) {
            int dx = x - downX;
            int offset = computeSlideTarget(dx);
            scroller.startScroll(slideView.getScrollX(), 0, offset, 0);
            invalidate();
        }
    }

    private void handleTouchMove(int x, int y) {
        int dx = x - downX;
        int dy = y - downY;
        // Only mostly horizontal moves count: dx 30 with dy 14 passes, with dy 16 it does not, and
        // the row then stays wherever the last accepted move left it.
        if (Math.abs(dx) >= Math.abs(dy) * 2) {
            if (clickPending && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                clickPending = false;
            }
            if (canSlide) {
                // The row follows the finger from its scroll at down: with startScrollX 0 and
                // maxLength 200, dx -80 gives 80, and dx -300 gives 280, clamped to 200.
                int scrollX = startScrollX - dx;
                if (dx != 0) {
                    if (scrollX < 0) {
                        scrollX = 0;
                    } else if (scrollX > maxLength) {
                        scrollX = maxLength;
                    }
                    slideView.scrollTo(scrollX, 0);
                }
            }
        }
    }

    private void handleTouchDown(int x, int y) {
        // Stopping a running snap leaves the row where it is, so updateSlideState below reads that
        // scroll as the new startScrollX.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        clickPending = true;
        downX = x;
        downY = y;
        // The position must be found first, because updateSlideState reads touchedPosition.
        findTouchedPosition(x, y);
        updateSlideState();
    }

    /**
     * 计算滑动距离.
     * @param dx 手指移动的距离.
     * @return 滑动距离.
     */
    private int computeSlideTarget(int dx) {
        // With maxLength 200, a drag longer than 100 toggles the row: from closed, dx -150 gives
        // offset 200 - current (open), and from open, dx 150 gives -current (closed). A shorter
        // drag snaps back: from closed, dx -50 gives -current, and from open, dx 50 gives 200 -
        // current. Any other combination leaves offset 0.
        int offset = 0;
        int currentScrollX = slideView.getScrollX();
        if (Math.abs(dx) > maxLength / 2) {
            if (startScrollX == 0 && dx < 0) {
                offset = maxLength - currentScrollX;
            } else if (startScrollX > 0 && dx >= 0) {
                offset = -currentScrollX;
            }
        } else {
            if (startScrollX == 0 && dx < 0) {
                offset = -currentScrollX;
            } else if (startScrollX > 0 && dx >= 0) {
                offset = maxLength - currentScrollX;
            }
        }
        return offset;
    }

    /**
     * 更新当前项是否处于滑动状态.
     */
    private void updateSlideState() {
        if (touchedPosition == DEFAULT_POSTION) {
            canSlide = false;
            return;
        }
        // This requires a LinearLayoutManager and maps the position back to a child index by
        // subtracting the first visible position, the reverse of findTouchedPosition.
        LinearLayoutManager layoutManager = (LinearLayoutManager)getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View child = getChildAt(touchedPosition - firstVisiblePosition);
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof CapitalViewHolder) {
            slideView = ((CapitalViewHolder)holder).contentView;

            if (slideView instanceof SlideView) {
                canSlide = ((SlideView)slideView).isCanOpened();
                if (canSlide) {
                    // Recorded only for a slidable row; it is the base for both dragging and
                    // choosing the snap target.
                    startScrollX = slideView.getScrollX();
                }
            } else {
                canSlide = false;
            }
        } else {
            canSlide = false;
        }
    }

    /**
     * 通过坐标查找点击的项.
     * @param x 坐标点的x值.
     * @param y 坐标点的y值.
     */
    private void findTouchedPosition(int x, int y) {
        LinearLayoutManager layoutManager = (LinearLayoutManager)getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        // One Rect is created on first use and reused on every later down.
        Rect rect = hitRect;
        if (rect == null) {
            hitRect = new Rect();
            rect = hitRect;
        }
        int size = getChildCount();
        touchedPosition = DEFAULT_POSTION;
        // Walking from the last child down means the child drawn on top wins where rows overlap;
        // children that are not VISIBLE are never hit.
        for (int i = size - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(rect);
                if (rect.contains(x, y)) {
                    touchedPosition = firstVisiblePosition + i;
                    return;
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        // This returns true while the snap is still animating, and invalidate asks for another
        // frame. slideView is set whenever the scroller was started, because only canSlide paths
        // start it.
        if (scroller.computeScrollOffset()) {
            slideView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    public interface ItemClickListener {

        /**
         * Item点击事件.
         * @param position 点击项的位置.
         */
        void onItemClick(int position);
    }

    public interface SlideListener {

        /**
         * Item滑动事件.
         * @param slideView 滑动的View.
         * @param status 滑动状态，SLIDE_STATUS_ON为滑动状态，SLIDE_STATUS_OFF为正常状态
         */
        void onSlide(View slideView, int status);
    }
}
