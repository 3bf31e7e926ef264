/*
 * Specialises the parent's bottom auto-load for a FeedYaoWenLayout. createRefreshableView inflates
 * it, links it both ways through setDataRefresh and attaches the same idle-at-end scroll listener
 * right here. finishBottomRefresh repeats the parent's reset sequence but casts the callback to
 * FeedYaoWenLayout for scrollbyrecy.
 */
package com.evtanix.android.component.firstpage.feedflow.views.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.news.headline.FeedYaoWenLayout;
import com.evtanix.plat.monitrade.R;

public class FeedYaoWenPullToRefreshView extends FeedToutiaoPulltoRefreshView {
    public FeedYaoWenPullToRefreshView(Context context) {
        super(context);
    }

    public FeedYaoWenPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        // The cast throws ClassCastException if the root of feed_yaowen_layout is not a
        // FeedYaoWenLayout.
        FeedYaoWenLayout feedyaowenLayout = (FeedYaoWenLayout) LayoutInflater.from(context).inflate(R.layout.feed_yaowen_layout, null, false);
        setDataRefresh(feedyaowenLayout);
        feedyaowenLayout.setDataRefresh(this);
        feedyaowenLayout.addOnScrollListenerToRecyclerView(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Same rule as the parent: only when the list is idle at its end and no drag
                    // is active does it nudge the footer on a live fling and queue the
                    // auto-refresh 200 ms later.
                    if (isReadyForPullEnd() && !FeedYaoWenPullToRefreshView.this.beingDragged) {
                        FeedYaoWenPullToRefreshView.this.scrollToBottomIfFlinging();
                        FeedYaoWenPullToRefreshView.this.postDelayed(autoRefreshRunnable, 200);
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        return feedyaowenLayout;
    }

    @Override
    public void finishBottomRefresh(boolean isCache) {
        int scrollY = getScrollY();
        smoothScrollOnReset = false;
        onRefreshComplete();
        smoothScrollOnReset = true;
        ((FeedYaoWenLayout) dataRefreshCallback).scrollbyrecy(scrollY);
        removeCallbacks(autoRefreshRunnable);
    }
}
