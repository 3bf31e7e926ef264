/*
 * A pull-to-refresh wrapper whose refreshable view is a FeedFlowLayout; on creation, each is set
 * as the other's refresh listener. Finishing a bottom load completes the refresh without a smooth
 * reset and moves the wrapper's scroll offset into the list. It also records the velocity and time
 * of downward nested flings.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

public class PullToRefreshFeedFlowView extends PullToRefreshFeedFlowViewBase<FeedFlowLayout> {
    public float lastFlingVelocity = 0;
    public long lastFlingTime = 0;
    public ViewConfiguration viewConfiguration = ViewConfiguration.get(PullToRefreshFeedFlowView.this.getContext());

    /**
     * Forces pull-from-end mode and manual refreshing; finishBottomRefresh removes it if it is
     * still posted.
     */
    public Runnable manualRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            setMode(Mode.PULL_FROM_END);
            setCurrentMode(Mode.PULL_FROM_END);
            setState(State.MANUAL_REFRESHING, true);
        }
    };

    public PullToRefreshFeedFlowView(Context context) {
        super(context);
    }

    public PullToRefreshFeedFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public FeedFlowLayout createRefreshableView(Context context, AttributeSet attrs) {
        FeedFlowLayout layout = new FeedFlowLayout(context, attrs);

        setDataRefresh(layout);
        layout.setDataRefresh(this);
        return layout;
    }

    public void finishBottomRefresh() {
        // The offset is read before the refresh completes, then applied to the list by
        // scrollRecyclerViewByYAxis.
        int scrollY = getScrollY();
        // Smooth reset is turned off only around onRefreshComplete, so this reset is immediate,
        // and it is restored right after.
        smoothScrollOnReset = false;
        onRefreshComplete();
        smoothScrollOnReset = true;
        getRefreshableView().scrollRecyclerViewByYAxis(scrollY);
        removeCallbacks(manualRefreshRunnable);
        finishBottomRefresh(true);
    }
    
    public void finishBottomRefreshWithAllLoadComplete() {
        // Set before finishing, so the completion path already sees that everything is loaded.
        allLoadComplete = true;
        finishBottomRefresh();
    }

    @Override
    public void notifyThemeChanged() {
        super.notifyThemeChanged();
        getFooterLayout().setTextColor(getColorStateList());
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // 记录fling的速度和时间
        if (velocityY > 0) {
            lastFlingVelocity = velocityY;
            lastFlingTime = System.currentTimeMillis();
        }
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

}
