/*
 * Specialises the parent's bottom auto-load for a FeedZiXuanLayout inflated from
 * feed_zxnews_layout. The two-way link and the idle-at-end scroll listener are attached only when
 * the inflated root really is a FeedZiXuanLayout; otherwise the view is returned unlinked.
 * finishBottomRefresh mirrors the parent's reset but hands the saved offset to the
 * FeedZiXuanLayout.
 */
package com.evtanix.android.component.firstpage.feedflow.views.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.feedflow.views.zixun.FeedZiXuanLayout;
import com.evtanix.plat.monitrade.R;

import unnamed.RefreshListener;

public class FeedZiXuanPullToRefreshView extends FeedToutiaoPulltoRefreshView {
    public FeedZiXuanPullToRefreshView(Context context) {
        super(context);
    }

    public FeedZiXuanPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        View feedneswLayout = LayoutInflater.from(context).inflate(R.layout.feed_zxnews_layout, null, false);
        if (feedneswLayout instanceof FeedZiXuanLayout) {
            setDataRefresh((RefreshListener) feedneswLayout);
            ((FeedZiXuanLayout) feedneswLayout).setDataRefresh(this);
            ((FeedZiXuanLayout) feedneswLayout).addOnScrollListenerToRecyclerView(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Auto-load fires only after the list settles at its end with no drag
                        // active, and it first nudges the footer if the last fling is still fast.
                        if (isReadyForPullEnd() && !FeedZiXuanPullToRefreshView.this.beingDragged) {
                            FeedZiXuanPullToRefreshView.this.scrollToBottomIfFlinging();
                            FeedZiXuanPullToRefreshView.this.postDelayed(autoRefreshRunnable, 200);
                        }
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
        }
        return feedneswLayout;
    }

    @Override
    public void finishBottomRefresh(boolean isCache) {
        int scrollY = getScrollY();
        // scrollY is captured before onRefreshComplete resets the container, and smooth reset is
        // switched off just for that call so the footer snaps away before the offset goes to
        // scrollbyrecy.
        smoothScrollOnReset = false;
        onRefreshComplete();
        smoothScrollOnReset = true;
        ((FeedZiXuanLayout) dataRefreshCallback).scrollbyrecy(scrollY);
        removeCallbacks(autoRefreshRunnable);
    }
}
