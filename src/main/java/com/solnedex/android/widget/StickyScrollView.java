/*
 * Scrolls an outer container that holds a header, a sticky bar and a RecyclerView, found by id
 * after inflation or set through setters, so that the header collapses before the list scrolls.
 * onMeasure records the header and bar heights and sizes the list to the viewport minus the bar,
 * so once the header has scrolled off, the bar and the list fill the view. During nested
 * scrolling, this view takes the list's scroll while its own scrollY is below the header height. A
 * fling that starts while the list is at its top is moved to this view.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.listview.CompatNestedScrollView;

import unnamed.ViewIds15;

public class StickyScrollView extends CompatNestedScrollView {

    /**
     * Static, so one switch controls logging for every instance.
     */
    public static boolean debugLogEnabled = true;

    /**
     * Updated in onMeasure only when both the header and the bar are present; otherwise they keep
     * their last values, starting at 0.
     */
    public int headerHeight = 0;
    public int stickyBarHeight = 0;

    /**
     * Gates only the scroll interception in onNestedPreScroll; flings are redirected regardless.
     */
    public boolean stickyEnabled = true;

    public View stickyHeaderView;
    public View stickyBarView;
    public RecyclerView recyclerView;

    public StickyScrollView(Context context) {
        this(context, null);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getStickyBarView() {
        return stickyBarView;
    }

    public View getStickyHeaderView() {
        return stickyHeaderView;
    }

    public boolean isStickyEnable() {
        return stickyEnabled;
    }

    @Override
    public void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        if (debugLogEnabled) {
            Log.d("StickyScrollView", "measureChildWithMargins");
        }
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.recyclerView = this.findViewById(ViewIds15.stickyRecyclerView);
        this.stickyBarView = this.findViewById(ViewIds15.stickyBarView);
        this.stickyHeaderView = this.findViewById(ViewIds15.stickyHeaderView);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (debugLogEnabled) {
            Log.d("StickyScrollView", "onMeasure");
        }
        if (stickyHeaderView != null && stickyBarView != null) {
            measureChildWithMargins(stickyHeaderView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            measureChildWithMargins(stickyBarView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            this.headerHeight = stickyHeaderView.getMeasuredHeight();
            this.stickyBarHeight = stickyBarView.getMeasuredHeight();
        }

        // The list fills the space left below the sticky bar
        if (recyclerView != null) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            // The height must be set before super.onMeasure so this pass uses it; for a 1920 px
            // spec and a 120 px bar the list gets 1800 px, and with no bar measured it gets the
            // full 1920.
            layoutParams.height = MeasureSpec.getSize(heightMeasureSpec) - stickyBarHeight;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (target instanceof RecyclerView) {
            RecyclerView recyclerView = ((RecyclerView) target);
            int topRowVerticalPosition = recyclerView.computeVerticalScrollOffset();
            if (debugLogEnabled) {
                Log.d("StickyScrollView", "onNestedPreFling：" + topRowVerticalPosition + ":" + getScrollY());
            }
            // When the list is at its top and this outer view can still move in the fling's
            // direction, the fling moves this outer view at 70% of the velocity, and the list does
            // not fling.
            if (topRowVerticalPosition == 0 && (velocityY < 0 || getScrollY() < headerHeight)) {
                // The cast truncates toward zero: a velocity of -3000 becomes a fling of -2100.
                fling((int) (velocityY * 0.7));
                return true;
            }
        }
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (debugLogEnabled) {
            Log.d("StickyScrollView", "onNestedPreScroll:getScrollY=" + getScrollY());
        }
        int headerVisibleLimit = headerHeight;
        // While part of the header is still showing, this view takes every vertical step, in both
        // directions.
        boolean scrollTopLimit = stickyEnabled && (getScrollY() < headerVisibleLimit);
        if (scrollTopLimit) {
            // Clamps so the outer view stops exactly at the header height: with a 300 px header,
            // scrollY 250 and dy 80, dy becomes 50 and 50 is reported as consumed.
            if (getScrollY() + dy > headerVisibleLimit) {
                dy = (headerVisibleLimit - getScrollY());
            }
            smoothScrollBy(dx, dy);
            consumed[1] = dy;
        }
        // Runs in both cases, with dy possibly reduced by the clamp.
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setStickyBarView(View stickyBarView) {
        this.stickyBarView = stickyBarView;
    }

    public void setStickyEnable(boolean stickyEnable) {
        this.stickyEnabled = stickyEnable;
    }

    public void setStickyHeaderView(View stickyHeaderView) {
        this.stickyHeaderView = stickyHeaderView;
    }

}
