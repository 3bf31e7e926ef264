/*
 * Adapts the pull-to-refresh base to nested scrolling. A vertically scrolling child reports its
 * scroll deltas through onNestedPreScroll and onNestedScroll. This view turns leftover or reversed
 * deltas into pull gestures by replaying the latest touch event into onTouchEvent.
 * dispatchTouchEvent records that event and resets the drag flags on each ACTION_DOWN, so the
 * flags describe one gesture at a time. refreshListener decides whether a pull may begin, and
 * setModeByNestedScroll fixes the direction for the rest of the gesture. While allLoadComplete is
 * true, the footer shows its all-loaded state in place of the normal pull and release states.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.RefreshListener;
import unnamed.FeedFlowRefreshable;

/**
 * 封装基类，为刷新处理嵌套滚动传来的事件
 */
public abstract class PullToRefreshFeedFlowViewBase<T extends View> extends PullToRefreshBase<T>
        implements RefreshListener, FeedFlowRefreshable {
    /**
     * Its ableTopRefresh and ableBottomRefresh answers gate both pull directions; while it is
     * null, neither isReadyForPullStart nor isReadyForPullEnd can return true.
     */
    public RefreshListener refreshListener;

    /**
     * Reused output array for the nested dispatch calls in handleNestScroll, so no array is
     * allocated per move event.
     */
    public final int[] nestedScrollOffset = new int[] { 0, 0 };

    /**
     * Filled by dispatchNestedPreScroll; only index 1, the vertical distance the parent took, is
     * read afterwards.
     */
    public final int[] nestedScrollConsumed = new int[] { 0, 0 };

    // 是否 nestedScroll 事件开始
    public boolean dragStarted = false;

    // 是否为下拉刷新
    public boolean startPullActive = false;

    // 是否为上拉加载
    public boolean endPullActive = false;

    // 是否全部加载完成
    public boolean allLoadComplete = false;

    /**
     * Copy of the latest touch event; the nested scroll callbacks replay it into onTouchEvent, and
     * while it is null they defer entirely to super.
     */
    public MotionEvent lastTouchEvent;

    public PullToRefreshFeedFlowViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Header labels can only be set after super has built the header layout; setupHeaderLabels
        // also applies the theme color.
        setupHeaderLabels();
    }

    public PullToRefreshFeedFlowViewBase(Context context) {
        super(context);
        setupHeaderLabels();
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    public boolean isReadyForPullEnd() {
        return isDirectionEnabled(0) && refreshListener != null && refreshListener.ableBottomRefresh();
    }

    @Override
    public boolean isReadyForPullStart() {
        // Unlike the end side, the start side also passes through isPullUpAllowed, a hook
        // subclasses can override to block it; here it returns true.
        return isDirectionEnabled(1) && refreshListener != null && refreshListener.ableTopRefresh()
                && isPullUpAllowed();
    }

    public boolean isPullUpAllowed() {
        return true;
    }

    @Override
    public boolean ableTopRefresh() {
        // As its own RefreshListener this view allows neither direction, which only matters if it
        // is passed to setDataRefresh.
        return false;
    }

    @Override
    public boolean ableBottomRefresh() {
        return false;
    }

    /**
     * 设置是否下拉刷新 or 上拉加载
     */
    public void setDataRefresh(RefreshListener refresh) {
        // Passing null is accepted and disables both pull directions.
        refreshListener = refresh;
    }

    public void setupHeaderLabels() {
        getHeaderLayout().setPullLabel(
                getResources().getString(R.string.feedflow_refresh_pull_label_header));
        getHeaderLayout().setReleaseLabel(
                getResources().getString(R.string.feedflow_refresh_release_label_header));
        getHeaderLayout().setRefreshingLabel(
                getResources().getString(R.string.feedflow_refresh_refreshing_label_header));
        notifyThemeChanged();
    }

    /**
     * 接收事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A copy is taken because the framework may reuse the original event object after
        // dispatch, while the nested callbacks use it later.
        lastTouchEvent = MotionEvent.obtain(ev);

        final int action = ev.getAction();
        switch (action) {
        // A new gesture clears every direction and drag flag, so a pull from the previous gesture
        // cannot carry over.
        case MotionEvent.ACTION_DOWN:
            beingDragged = false;
            endPullActive = false;
            startPullActive = false;
            dragStarted = false;
            break;
        case MotionEvent.ACTION_UP:
            // When beingDragged is set, this view handles the UP itself and stops the nested scroll.
            // Returning true keeps the UP away from super and the child.
            if (beingDragged) {
                // Only at the top edge is a zero fling offered to the parent first. beingDragged is checked
                // again afterwards.
                if (getScrollY() == 0) {
                    dispatchNestedPreFling(0, 0);
                }
                if (beingDragged) {
                    onTouchEvent(ev);
                    stopNestedScroll();
                    return true;
                }
            }
            break;
        default:
            break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Integer.MIN_VALUE marks lastMotion as unset. handleNestScroll does nothing until lastMotion gets a
            // real touch position.
            lastMotion = Integer.MIN_VALUE;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean handleNestScroll(MotionEvent event) {
        if (lastMotion == Integer.MIN_VALUE) {
            return false;
        }

        if (!hasNestedScrollingParent()) {
            // Starts a vertical nested scroll when there is no parent yet, so the dispatch calls
            // below can reach one.
            startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        }

        // A positive delta means the finger moved up. For example, lastMotion = 500 and y = 480 give deltaY
        // = 20.
        int deltaY = (int) (lastMotion - event.getY());

        // Upward motion while at the top is offered to the parent first; if the parent consumed
        // any of it, the move counts as handled here.
        if (deltaY > 0 && getScrollY() == 0) {
            dispatchNestedPreScroll(0, deltaY, nestedScrollConsumed, nestedScrollOffset);
            if (nestedScrollConsumed[1] > 0) {
                return true;
            }
        } else if (deltaY < 0 && canPullDown()) {
            dispatchNestedScroll(0, 0, 0, deltaY, nestedScrollOffset);
            return true;
        }

        return false;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Cleared on each pre-scroll so that onNestedScroll can set it again when a fresh drag
        // begins.
        dragStarted = false;

        if (lastTouchEvent == null) {
            super.onNestedPreScroll(target, dx, dy, consumed);
            return;
        }

        // Negative dy scrolls toward the top. An active end pull takes the whole delta, e.g. dy =
        // -15 gives consumed[1] = -15, so the child does not scroll and super is skipped.
        if (dy < 0) {
            if (endPullActive) {
                consumed[1] = dy;
                onTouchEvent(lastTouchEvent);
            } else {
                // A new pull from the start begins only when isReadyForPullStart() allows it, beingDragged is already set,
                // and the mode supports it.
                if (isReadyForPullStart() && beingDragged && supportsPullFromStart()) {
                    setModeByNestedScroll(Mode.PULL_FROM_START);
                    onTouchEvent(lastTouchEvent);
                    consumed[1] = dy;
                }
            }
        } else if (dy > 0) {
            // Positive dy during an active start pull is likewise taken whole and fed to the pull.
            if (startPullActive) {
                onTouchEvent(lastTouchEvent);
                consumed[1] = dy;
            } else {
                if (isReadyForPullEnd() && beingDragged && supportsPullFromEnd()) {
                    setModeByNestedScroll(Mode.PULL_FROM_END);
                    onTouchEvent(lastTouchEvent);
                    consumed[1] = dy;
                }
            }
        }

        // Super only runs when this view took less than the full dy; e.g. dy = 10 with no pull
        // active leaves consumed[1] untouched and super handles it.
        if (consumed[1] != dy) {
            super.onNestedPreScroll(target, dx, dy, consumed);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (lastTouchEvent == null) {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
            return;
        }
        // A negative leftover means the child reached its top, so the remainder can become a pull
        // from start.
        if (dyUnconsumed < 0) {
            if (endPullActive) {
                onTouchEvent(lastTouchEvent);
            } else {
                if (isReadyForPullStart() && supportsPullFromStart()) {
                    // On the first unconsumed scroll of a drag, lastMotion becomes the current touch Y. initialMotion
                    // is shifted back by the unconsumed amount. For example, lastMotion = 300 and
                    // dyUnconsumed = -12 give initialMotion = 312.
                    if (!beingDragged && !dragStarted) {
                        dragStarted = true;
                        lastMotion = lastTouchEvent.getY();
                        initialMotion = lastMotion - dyUnconsumed;
                    }
                    setModeByNestedScroll(Mode.PULL_FROM_START);
                    onTouchEvent(lastTouchEvent);
                } else {
                    // Cleared when a pull cannot start, so a later ready state records fresh start
                    // positions.
                    dragStarted = false;
                }
            }
        } else if (dyUnconsumed > 0) {
            if (startPullActive) {
                onTouchEvent(lastTouchEvent);
            } else {
                if (isReadyForPullEnd() && supportsPullFromEnd()) {
                    // Mirrors the start side; e.g. lastMotion = 300 and dyUnconsumed = 8 give
                    // initialMotion = 292.
                    if (!beingDragged && !dragStarted) {
                        dragStarted = true;
                        lastMotion = lastTouchEvent.getY();
                        initialMotion = lastMotion - dyUnconsumed;
                    }
                    setModeByNestedScroll(Mode.PULL_FROM_END);
                    onTouchEvent(lastTouchEvent);
                } else {
                    dragStarted = false;
                }
            }
        }
        // Super runs in every case, even after this view used the leftover delta.
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    public final boolean canPullDown() {
        // This is true only when the current mode currentMode is PULL_FROM_START and isReadyForPullStart() now reports false.
        return currentMode == Mode.PULL_FROM_START && !isReadyForPullStart();
    }

    public final boolean supportsPullFromStart() {
        // BOTH counts as supporting either direction, here and in supportsPullFromEnd.
        return getMode() == Mode.BOTH || getMode() == Mode.PULL_FROM_START;
    }

    public final boolean supportsPullFromEnd() {
        return getMode() == Mode.BOTH || getMode() == Mode.PULL_FROM_END;
    }

    private void setModeByNestedScroll(Mode mode) {
        // Once beingDragged is set, the mode stays fixed until the next ACTION_DOWN clears it, so one
        // gesture cannot switch direction.
        if (beingDragged) {
            return;
        }
        // Only the two pull directions set flags; any other mode leaves the state unchanged.
        switch (mode) {
        case PULL_FROM_START : {
            startPullActive = true;
            beingDragged = true;
            currentMode = mode;
            break;
        }
        case PULL_FROM_END : {
            endPullActive = true;
            beingDragged = true;
            currentMode = mode;
            break;
        }
        default:
            break;
        }
    }

    @Override
    public void onPullToRefresh() {

        // Once everything has loaded, the footer shows its completed state and the base pull
        // handling is skipped.
        if (allLoadComplete) {
            getFooterLayout().releaseToAllLoadComplete();
            return;
        }

        super.onPullToRefresh();
    }

    @Override
    public void onReleaseToRefresh() {

        if (allLoadComplete) {
            getFooterLayout().releaseToAllLoadComplete();
            return;
        }

        super.onReleaseToRefresh();
    }

    @Override
    public void onReset(boolean refreshSuccess) {
        super.onReset(refreshSuccess);
        // Applied after super resets the layouts, so the reset does not overwrite the completed
        // footer state.
        if (allLoadComplete) {
            getFooterLayout().releaseToAllLoadComplete();
        }
    }

    public void bottomDrag(final float drag) {

    }

    public void upDrag(final float drag) {

    }

    public void bottomRefresh(boolean hasHead) {

    }

    public void upRefresh(boolean hasHead) {

    }

    public void finishUpRefresh() {

    }

    public void finishBottomRefresh(boolean hasHead) {

    }

    /**
     * Every direction is reported enabled, so isReadyForPullEnd() and isReadyForPullStart() depend only on refreshListener.
     */
    public final boolean isDirectionEnabled(int direction) {
        return true;
    }

    public ColorStateList getColorStateList() {
        // One color is used for every text state, resolved through ThemeManager from the current
        // context.
        return ColorStateList.valueOf(ThemeManager.getColor(getContext(), R.color.gray_999999));
    }

    /**
     * 通知皮肤改变事件
     */
    public void notifyThemeChanged() {
        getHeaderLayout().setTextColor(getColorStateList());
    }

}
