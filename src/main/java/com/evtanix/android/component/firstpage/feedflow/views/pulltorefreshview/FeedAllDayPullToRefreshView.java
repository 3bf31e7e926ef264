/*
 * Builds the 7x24 feed page. It inflates feed_allday_layout as the content to refresh and links
 * the page and this view as each other's refresh listeners. When the list comes to rest where a
 * bottom refresh is allowed, it starts that refresh automatically, and when the bottom refresh
 * finishes it resets the footer while keeping the list's visible position.
 */
package com.evtanix.android.component.firstpage.feedflow.views.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.feedflow.views.zixun.FeedAllDayLayout;
import com.evtanix.plat.monitrade.R;

/**
 * 7By24小时页面
 *
 */
public class FeedAllDayPullToRefreshView extends FeedToutiaoPulltoRefreshView {
    public FeedAllDayPullToRefreshView(Context context) {
        super(context);
    }

    public FeedAllDayPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        // Inflated without a parent, so no layout params are taken from a root.
        FeedAllDayLayout rootView = (FeedAllDayLayout) LayoutInflater.from(context).inflate(R.layout.feed_allday_layout, null, false);
        setDataRefresh(rootView);
        // Two-way link: this view forwards pulls to the layout, and the layout reports back to
        // this view when loading ends.
        rootView.setDataRefresh(this);
        rootView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // At rest, when a bottom refresh is allowed and none is in progress, start it.
                    // autoRefreshRunnable is also posted after 200 ms.
                    if (isReadyForPullEnd() && !beingDragged) {
                        scrollToBottomIfFlinging();
                        postDelayed(autoRefreshRunnable, 200);
                    }
                }
                // The superclass handler runs after the auto-refresh check.
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        return rootView;
    }

    @Override
    public void finishBottomRefresh(boolean isFoot) {
        // The pull offset is captured before onRefreshComplete resets it.
        final int currentY = getScrollY();
        // With smooth reset off, the footer snaps back at once instead of animating; the flag is
        // restored right after.
        smoothScrollOnReset = false;
        onRefreshComplete();
        smoothScrollOnReset = true;
        final FeedAllDayLayout recyclerview = (FeedAllDayLayout) dataRefreshCallback;
        // The offset captured before the reset is handed to the list.
        recyclerview.scrollbyrecy(currentY);
        // Cancels any pending auto refresh so a finished load does not trigger another one.
        removeCallbacks(autoRefreshRunnable);
    }

}
