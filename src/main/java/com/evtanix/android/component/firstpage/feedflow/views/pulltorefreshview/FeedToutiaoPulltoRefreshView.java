/*
 * Hosts a feed list inside a pull-to-refresh container and turns reaching the bottom into an
 * automatic load-more. createRefreshableView inflates the list layout and links it both ways
 * through setDataRefresh. After inflation, a RecyclerView scroll listener waits for the list to
 * settle at its end with no drag active. It then nudges the footer into view if the last fling is
 * still fast, and posts autoRefreshRunnable 200 ms later, which switches to pull-from-end mode and
 * starts manual refreshing. finishBottomRefresh resets the footer without animation, hands the old
 * offset to the layout and cancels any queued auto-refresh.
 */
package com.evtanix.android.component.firstpage.feedflow.views.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evtanix.android.component.firstpage.feed.toutiao.views.FeedToutiaoLayout;
import com.evtanix.plat.monitrade.R;

import unnamed.ContainerViewProvider;
import unnamed.ImageCacheHelper;
import unnamed.RefreshListener;

public class FeedToutiaoPulltoRefreshView extends FeedFlowPulltoRefreshView<FeedToutiaoLayout> {
    /**
     * Velocity and wall-clock time of the last fling; onNestedPreFling stores only positive
     * velocityY values.
     */
    protected float lastFlingVelocity = 0;
    protected long lastFlingTime = 0;
    protected ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());

    public FeedToutiaoPulltoRefreshView(Context context) {
        super(context);
    }

    public FeedToutiaoPulltoRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        View feedToutiaoLayout = LayoutInflater.from(context).inflate(R.layout.feed_toutiao_layout, null, false);
        if (feedToutiaoLayout instanceof RefreshListener) {
            RefreshListener refreshListener = (RefreshListener) feedToutiaoLayout;
            // Registers the layout with this view and this view with the layout, so each can call
            // the other.
            setDataRefresh(refreshListener);
            refreshListener.setDataRefresh(this);
        }
        return feedToutiaoLayout;
    }

    @Override
    protected void initHeaderLabels() {
        super.initHeaderLabels();
        // The footer uses the same refreshing text for its pull, release and refreshing states, so
        // its label stays the same throughout a load-more.
        getFooterLayout().setPullLabel(getResources().getString(R.string.feedflow_refresh_refreshing_label_footer));
        getFooterLayout().setReleaseLabel(getResources().getString(R.string.feedflow_refresh_refreshing_label_footer));
        getFooterLayout().setRefreshingLabel(getResources().getString(R.string.feedflow_refresh_refreshing_label_footer));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        canPullFromStart();
    }

    protected void canPullFromStart() {
        if (dataRefreshCallback != null && dataRefreshCallback instanceof FeedToutiaoLayout) {
            ((FeedToutiaoLayout) dataRefreshCallback).addOnScrollListenerToRecyclerView(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Auto-load needs the list idle at its end and no drag in progress on the
                        // container.
                        if (isReadyForPullEnd() && !FeedToutiaoPulltoRefreshView.this.beingDragged) {
                            FeedToutiaoPulltoRefreshView.this.scrollToBottomIfFlinging();
                            FeedToutiaoPulltoRefreshView.this.postDelayed(autoRefreshRunnable, 200);
                        }
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
        }
    }

    @Override
    public void finishBottomRefresh(boolean isCache) {
        int scrollY = getScrollY();
        // scrollY is captured before onRefreshComplete resets the container, and smooth reset is
        // off only for that call so the footer snaps away; the saved value, for example 120, is
        // then passed to scrollbyrecy.
        smoothScrollOnReset = false;
        onRefreshComplete();
        smoothScrollOnReset = true;
        ((FeedToutiaoLayout) dataRefreshCallback).scrollbyrecy(scrollY);
        // Drops any auto-refresh still queued from an idle scroll so it cannot restart the load
        // just finished.
        removeCallbacks(autoRefreshRunnable);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (velocityY > 0) {
            lastFlingVelocity = velocityY;
            lastFlingTime = System.currentTimeMillis();
        }
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    protected void scrollToBottomIfFlinging() {
        long nowTime = System.currentTimeMillis();
        // Estimates how fast the last fling is still moving from its start velocity and the
        // milliseconds since it began; the fling counts as over once that is at or below the
        // system minimum fling velocity.
        float currentVelocity = ContainerViewProvider.getCurrentVelocity(lastFlingVelocity, (nowTime - lastFlingTime));
        boolean flingOver = currentVelocity <= viewConfiguration.getScaledMinimumFlingVelocity();

        if (!flingOver) {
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
        // Registered only while the container is in the foreground, and removed again on
        // background.
        ImageCacheHelper.getInstance().addListener(this);
    }

    @Override
    public void onComponentContainerBackground() {
        super.onComponentContainerBackground();
        ImageCacheHelper.getInstance().removeListener(this);
    }

    protected Runnable autoRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
            setState(PullToRefreshBase.State.MANUAL_REFRESHING, true);
        }
    };
}
