/*
 * Wraps a FeedVideoPage in the shared pull-to-refresh container: createRefreshableView inflates
 * the page and links the two as each other's refresh listener, and on inflate a scroll listener is
 * added to the page's list. When the list comes to rest at its end with no drag in progress, a
 * recent fling that was still fast enough first slides the footer open, and 200 ms later a task
 * switches to pull-from-end refreshing. finishBottomRefresh collapses the footer without animation
 * and scrolls the list by the same amount so the content holds still. Tab widget control
 * registration follows the container's foreground and background.
 */
package com.evtanix.android.component.firstpage.feed.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.feedflow.views.pulltorefreshview.FeedFlowPulltoRefreshView;
import com.evtanix.plat.monitrade.R;

import unnamed.ContainerViewProvider;
import unnamed.RefreshListener;
import unnamed.TabWidgetControl;
import unnamed.TabWidgetManager;

public class FeedVideoPullToRefreshView extends FeedFlowPulltoRefreshView<FeedVideoPage> {
    private TabWidgetControl tabWidgetControl = new TabWidgetControl();

    public FeedVideoPullToRefreshView(Context context) {
        super(context);
    }

    public FeedVideoPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initHeaderLabels() {
        // Footer shows the same refreshing label in its pull, release and refreshing states.
        super.initHeaderLabels();
        //底部加载更多label 设置
        getFooterLayout().setPullLabel(getResources().getString(R.string.feedflow_refresh_refreshing_label_footer));
        getFooterLayout().setReleaseLabel(getResources().getString(R.string.feedflow_refresh_refreshing_label_footer));
        getFooterLayout().setRefreshingLabel(getResources().getString(R.string.feedflow_refresh_refreshing_label_footer));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super so the page linked by createRefreshableView is in place; if the
        // callback is not a FeedVideoPage, nothing is attached.
        canPullFromStart();
    }

    @Override
    public void finishBottomRefresh(boolean emptyList) {
        // Scroll offset captured before the reset and handed to the list afterwards, so the footer
        // collapse does not shift visible content.
        int currentScrollY = getScrollY();
        // Smooth scrolling is off only for this reset and turned back on straight after.
        smoothScrollOnReset = false;
        onRefreshComplete();
        smoothScrollOnReset = true;
        ((FeedVideoPage) dataRefreshCallback).scrollbyrecy(currentScrollY);
        // Cancels a pending auto-refresh so it cannot start another load.
        this.removeCallbacks(autoRefreshTask);
    }


    private void canPullFromStart() {
        if (dataRefreshCallback != null && dataRefreshCallback instanceof FeedVideoPage) {

            ((FeedVideoPage) dataRefreshCallback).addOnScrollListenerToRecyclerView(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == recyclerView.SCROLL_STATE_IDLE) {
                        // Only when the container is ready to pull from the end and the user is
                        // not dragging.
                        if (isReadyForPullEnd() && !beingDragged) {
                            refreshIfSlowFling();
                            postDelayed(autoRefreshTask, 200);
                        }

                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });

        }
    }

    /**
     * Last fling with positive velocityY and the time it was seen, used by refreshIfSlowFling.
     */
    private float lastFlingVelocity = 0f;
    private long lastFlingTime = 0;

    private ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.feedflow_video_layout, null, false);
        if (view instanceof RefreshListener) {
            // Both directions are linked so the page can end refresh animations and the container
            // can query the page.
            setDataRefresh((RefreshListener) view);
            ((RefreshListener) view).setDataRefresh(this);
        }
        return view;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (velocityY > 0) {
            lastFlingVelocity = velocityY;
            lastFlingTime = System.currentTimeMillis();
        }

        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    private Runnable autoRefreshTask = new Runnable() {
        @Override
        public void run() {
            // Switches to pull-from-end mode and starts a manual refresh.
            setCurrentMode(Mode.PULL_FROM_END);
            setState(State.MANUAL_REFRESHING, true);
        }
    };

    private void refreshIfSlowFling() {
        long now = System.currentTimeMillis();

        // Velocity derived from the last fling and the time since it, compared with the system
        // minimum fling speed; only a faster value slides the footer open to its content size
        // minus one pixel.
        boolean flingLess = ContainerViewProvider.calcFlingVelocity(lastFlingVelocity, now - lastFlingTime) <= viewConfiguration.getScaledMinimumFlingVelocity();
        if (!flingLess) {
            smoothScrollTo(getFooterLayout().getContentSize() - 1);
        }
    }

    @Override
    public void notifyThemeChanged() {
        super.notifyThemeChanged();
        getFooterLayout().setTextColor(getColorStateList());
    }


    @Override
    public void onComponentContainerForeground() {
        super.onComponentContainerForeground();
        // The control is added after the base foreground handling and removed after the base
        // background handling.
        addTabWidgetControl();
    }

    @Override
    public void onComponentContainerBackground() {
        super.onComponentContainerBackground();
        removeTabWidgetControl();
    }

    /**
     * 移除tabwidget控件状态控制器
     */
    public void removeTabWidgetControl() {
        tabWidgetControl.detach(this);
        TabWidgetManager.getInstance().removeControl(tabWidgetControl);
        TabWidgetManager.getInstance().removeControl(0, tabWidgetControl);
    }

    /**
     * 添加tabwidget控件状态控制器
     */
    public void addTabWidgetControl() {
        tabWidgetControl.attach(this);
        TabWidgetManager.getInstance().addControl(0, tabWidgetControl);
        TabWidgetManager.getInstance().addControl(tabWidgetControl);
    }
}
