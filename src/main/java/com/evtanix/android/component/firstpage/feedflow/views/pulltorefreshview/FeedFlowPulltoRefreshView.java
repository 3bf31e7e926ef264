/*
 * Abstract pull-to-refresh base for home feed pages that sit inside the home page's nested scroll
 * view. It keeps a copy of the latest touch event. When nested scroll deltas show that the inner
 * content has hit an edge, it replays that event through onTouchEvent, so the header or footer
 * follows the finger. A top or bottom pull is allowed only when the outer scroll view is at its
 * top or bottom and the data callback agrees. A user pull is forwarded to dataRefreshCallback,
 * while refreshes started through activeUpRefresh or activeBottomRefresh keep the callback silent.
 */
package com.evtanix.android.component.firstpage.feedflow.views.pulltorefreshview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evtanix.android.component.firstpage.feedflow.views.FeedFlowContainer;
import com.evtanix.android.component.firstpage.feedflow.views.FirstPageNestScrollView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.FeedFlowRefreshable;
import unnamed.RefreshListener;
import unnamed.FeedFlowRefreshListener;
import unnamed.ContainerViewProvider;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.ThemeChangeListener;

/**
 * 首页资讯流下拉刷新控件基类，与首页滚动容器嵌套滑动。
 */
public abstract class FeedFlowPulltoRefreshView<T extends View> extends PullToRefreshBase implements FeedFlowRefreshable,
        RefreshListener, FeedFlowRefreshListener, ComponentContainerListener, ThemeChangeListener {


    /**
     * Found lazily from the ancestors by canRefreshDirection.
     */
    protected FeedFlowContainer flowContainer;
    /**
     * 回调
     */
    protected RefreshListener dataRefreshCallback;

    /**
     * 首页中nestedScrollview
     */
    protected FirstPageNestScrollView nestScrollView;

    public FeedFlowPulltoRefreshView(Context context) {
        super(context);
    }


    public FeedFlowPulltoRefreshView(Context context, AttributeSet attr) {
        super(context, attr);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // A pull is forwarded only while callRefresher is true, so programmatic refreshes do not
        // reach the callback.
        setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                if (callRefresher && dataRefreshCallback != null) {
                    dataRefreshCallback.upRefresh(false);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (callRefresher && dataRefreshCallback != null) {
                    dataRefreshCallback.bottomRefresh(false);
                }
            }
        });
        // Also applies the theme text colour through notifyThemeChanged.
        initHeaderLabels();
        //监听主题变化
        ThemeManager.addThemeChangeListener(this);
    }


    protected void initHeaderLabels() {
        getHeaderLayout().setPullLabel(getResources().getString(R.string.feedflow_refresh_pull_label_header));// 刚下拉时，显示的提示
        getHeaderLayout().setReleaseLabel(getResources().getString(R.string.feedflow_refresh_release_label_header));// 释放刷新
        getHeaderLayout().setRefreshingLabel(getResources().getString(R.string.feedflow_refresh_refreshing_label_header));// 刷新时
        notifyThemeChanged();
    }

    /**
     * 按下时重置b，在重新记录之前不处理嵌套滑动
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastMotion = Integer.MIN_VALUE;
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Without a stored event there is nothing to replay, so the superclass alone handles the
        // scroll.
        if (lastEvent == null) {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
            return;
        }
        //向下滑动时
        if (dyUnconsumed < 0) {
            // A footer that is already pulled out collapses first, driven by the replayed event.
            if (pulledFromEnd) {
                onTouchEvent(lastEvent);
            } else if (isReadyForPullStart()) {
                if (beingDragged) {
                } else {
                    // Anchors the pull the first time. initialMotion is set |dy| away from the
                    // current y, so the base sees movement at once. For example, y 500 and
                    // dyUnconsumed -12 give 512.
                    if (!nestedPullActive) {
                        nestedPullActive = true;
                        lastMotion = lastEvent.getY();
                        initialMotion = lastMotion - dyUnconsumed;
                    }
                }
                setModeByNestedScroll(Mode.PULL_FROM_START);
                onTouchEvent(lastEvent);
            } else {
                // The top is not ready, so the next eligible scroll re-anchors the pull.
                nestedPullActive = false;
            }
        } else if (dyUnconsumed > 0) {
            if (pulledFromStart) {
                onTouchEvent(lastEvent);
            } else if (isReadyForPullEnd()) {
                if (beingDragged) {
                } else {
                    if (!nestedPullActive) {
                        nestedPullActive = true;
                        lastMotion = lastEvent.getY();
                        initialMotion = lastMotion - dyUnconsumed;
                    }
                }
                // Latches the footer direction unless a drag is already under way, then feeds the
                // event to the pull logic.
                setModeByNestedScroll(Mode.PULL_FROM_END);
                onTouchEvent(lastEvent);
            } else {
                nestedPullActive = false;
            }
        }
        // The superclass still receives the unconsumed distance.
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

    }


    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Reset on every pre-scroll, so until dragging starts onNestedScroll re-anchors the pull
        // at each step.
        nestedPullActive = false;
        if (lastEvent == null) {
            super.onNestedPreScroll(target, dx, dy, consumed);
            return;
        }
        //向下滑动时
        if (dy < 0) {
            // Taking the whole dy keeps the inner content still while the footer shrinks back.
            if (pulledFromEnd) {
                consumed[1] = dy;
                onTouchEvent(lastEvent);//回弹
            } else if (isReadyForPullStart()) {
                // This only continues a drag that has already started; starting one is left to
                // onNestedScroll.
                if (beingDragged) {
                    setModeByNestedScroll(Mode.PULL_FROM_START);
                    onTouchEvent(lastEvent);
                    consumed[1] = dy;
                }
            }
        } else if (dy > 0) {
            if (pulledFromStart) {
                onTouchEvent(lastEvent);//回弹
                consumed[1] = dy;
            } else if (isReadyForPullEnd()) {
                if (beingDragged) {
                    setModeByNestedScroll(Mode.PULL_FROM_END);
                    onTouchEvent(lastEvent);
                    consumed[1] = dy;
                }
            }
        }
        //所有事件传递消费当前控件
        if (consumed[1] != dy) {
            // The superclass sees the scroll only when this view did not take all of dy. For
            // example, dy 15 with 15 consumed skips it.
            super.onNestedPreScroll(target, dx, dy, consumed);
        }
    }

    private void setModeByNestedScroll(Mode mode) {
        // Only the first call after ACTION_DOWN sets the direction and the drag flag. Later calls
        // do nothing until dispatchTouchEvent clears the flags on the next down.
        if (!beingDragged) {
            switch (mode) {
                case PULL_FROM_START:
                    pulledFromStart = true;
                    break;
                case PULL_FROM_END:
                    pulledFromEnd = true;
                    break;
                default:
                    break;
            }
            beingDragged = true;
            setMode(mode);
        }
    }

    private MotionEvent lastEvent;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event is copied so that the nested scroll callbacks can replay the most recent
        // one.
        lastEvent = MotionEvent.obtain(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                beingDragged = false;
                pulledFromEnd = false;
                pulledFromStart = false;
                nestedPullActive = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (beingDragged) {
                    //到顶才处理惯性
                    if (getScrollY() == 0) {
                        // Offers the parent a zero-velocity pre-fling. With this view, that is the
                        // outer scroll view's onNestedPreFling.
                        dispatchNestedPreFling(0, 0);
                    }
                    if (beingDragged) {
                        // The release goes straight to the pull logic, the nested scroll ends, and
                        // true keeps the release from reaching the children.
                        onTouchEvent(ev);
                        stopNestedScroll();
                        return true;
                    }
                }
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Arrays kept as fields and reused by handleNestScroll for each nested dispatch.
     */
    private final int[] windowOffset = new int[]{0, 0};
    private final int[] consumedDistance = new int[]{0, 0};
    private boolean nestedPullActive = false;
    private boolean pulledFromStart = false;
    private boolean pulledFromEnd = false;
    /** False while a refresh is set from code: the refresh listener is then not told. */
    private boolean callRefresher = true;

    private void setCallRefresher(boolean call) {
        callRefresher = call;
    }

    @Override
    public boolean handleNestScroll(MotionEvent ev) {
        // Integer.MIN_VALUE is the marker set on ACTION_DOWN, so no nested handling happens until
        // the base records a new position.
        if (lastMotion == Integer.MIN_VALUE) {
            return false;
        }
        boolean out = false;
        View possibleFrontChild = this;
        if (!possibleFrontChild.hasNestedScrollingParent()) {
            possibleFrontChild.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        }
        // Positive when the finger has moved up since the last position. For example, 600 then 560
        // gives 40.
        int dy = (int) (lastMotion - ev.getY());
        // Only when this view is not pulled out does it offer the distance to its nested parent.
        // The result is true only if the parent consumed some of it.
        if (dy > 0 && possibleFrontChild.getScrollY() == 0) {
            possibleFrontChild.dispatchNestedPreScroll(0, dy, consumedDistance, windowOffset);
            out = consumedDistance[1] > 0;
        } else if (dy < 0 && canPullFromStart()) {
            possibleFrontChild.dispatchNestedScroll(0, 0, 0, dy, windowOffset);
            out = true;
        }
        return out;
    }

    private boolean canPullFromStart() {
        return currentMode == Mode.PULL_FROM_START && !isReadyForPullStart();
    }


    @Override
    public void setDataRefresh(RefreshListener refreshListener) {
        this.dataRefreshCallback = refreshListener;
    }

    @Override
    public void upRefresh(boolean isHead) {
    }

    @Override
    public void finishUpRefresh() {
        onRefreshComplete();
    }

    @Override
    public void bottomRefresh(boolean isFoot) {
    }

    @Override
    public void finishBottomRefresh(boolean isFoot) {

    }

    public void upDrag(float percent) {
    }

    public void bottomDrag(float percent) {
    }

    @Override
    public boolean ableTopRefresh() {
        return false;
    }

    @Override
    public boolean ableBottomRefresh() {
        return false;
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /**
     * 获取最近的FeedFlowContainer 容器
     */
    private FeedFlowContainer getFeedFlowContainer() {
        // Returns the nearest matching ancestor, or null when there is none.
        FeedFlowContainer container = null;
        ViewParent current = getParent();
        while (current != null) {
            if (current instanceof FeedFlowContainer) {
                container = (FeedFlowContainer) current;
                return container;
            }
            current = current.getParent();
        }
        return container;
    }

    @Override
    public boolean isReadyForPullEnd() {
        boolean canRefresh = canRefreshDirection(0);
        // Without a data callback, a bottom pull is never allowed.
        boolean ableRefresh = dataRefreshCallback != null && dataRefreshCallback.ableBottomRefresh();
        return canRefresh && ableRefresh;
    }

    @Override
    public boolean isReadyForPullStart() {
        boolean canRefresh = canRefreshDirection(View.SCROLL_INDICATOR_TOP);
        boolean ableRefresh = dataRefreshCallback != null && dataRefreshCallback.ableTopRefresh();
        // A top pull also requires isContentAligned, which subclasses can narrow.
        return canRefresh && ableRefresh && isContentAligned();
    }

    /**
     * if internal webview has completed scroll back,allow top refresh
     */
    protected boolean isContentAligned() {
        return true;
    }

    /**
     * 判断首页滚动容器是否处于可刷新位置，1判断顶部，其它判断底部
     **/

    private boolean canRefreshDirection(int direction) {
        boolean out = true;
        // Both containers are looked up lazily and cached. If either one is missing, the direction
        // counts as refreshable.
        if (flowContainer == null) {
            flowContainer = getFeedFlowContainer();
        }
        if (flowContainer != null) {
            if (nestScrollView == null) {
                nestScrollView = ContainerViewProvider.getNestScrollView();
            }
            if (nestScrollView != null) {
                if (direction == View.SCROLL_INDICATOR_TOP) {
                    // The top counts only when the outer view is scrolled exactly to 0.
                    if (nestScrollView.getScrollY() != 0) {
                        out = false;
                    }
                } else {
                    out = ContainerViewProvider.isScrolledToBottom(nestScrollView);
                }
            }
        }
        return out;
    }


    /**
     * type为6时不触发刷新
     */
    @Override
    public void activeUpRefresh(int type) {
        if (type == 6) {
        } else {
            // The callback is muted around the switch, so a refresh set from code shows the header
            // without asking for data. Any refresh in progress is completed first.
            setCallRefresher(false);
            onRefreshComplete();
            setCurrentMode(Mode.PULL_FROM_START);
            setRefreshing();
            setCallRefresher(true);
        }
    }

    @Override
    public void activeBottomRefresh(int flag) {
        // Unlike the top case, a refresh that is already running is not completed first.
        setCallRefresher(false);
        setCurrentMode(Mode.PULL_FROM_END);
        setRefreshing();
        setCallRefresher(true);
    }

    /**
     * 获取下拉刷新头部的文字颜色
     */
    protected ColorStateList getColorStateList() {
        // Resolved through the theme manager, so it follows the current theme colour.
        return ColorStateList.valueOf(ThemeManager.getColor(getContext(), R.color.gray_999999));
    }

    @Override
    public void notifyThemeChanged() {
        // Called on each theme change and once from initHeaderLabels.
        getHeaderLayout().setTextColor(getColorStateList());
    }

    /**
     * header不展示标题
     */
    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }


    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuitem) {
        return false;
    }


    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {
        // Removes the listener registered in onFinishInflate.
        ThemeManager.removeThemeChangeListener(this);
    }
}
