/*
 * Pull-to-refresh wrapper that inflates the tab content layout as its refreshable view. When that
 * view implements RefreshListener, each side is registered as the other's refresh partner.
 * Finishing a bottom refresh resets without animation, then hands the scroll offset held before
 * the reset to the refresh callback.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.android.component.firstpage.feedflow.views.pulltorefreshview.FeedFlowPulltoRefreshView;
import com.evtanix.plat.monitrade.R;

import unnamed.RefreshListener;

public class FeedTshPullRefreshView extends FeedFlowPulltoRefreshView<TshTabView> {
    public FeedTshPullRefreshView(Context context) {
        super(context);
    }

    public FeedTshPullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.feed_tongshunhao_layout, this, false);

        // Views that do not implement RefreshListener are returned unlinked, so no callback is
        // registered in either direction.
        if (contentView instanceof RefreshListener) {
            RefreshListener refresh = (RefreshListener) contentView;
            setDataRefresh(refresh);
            refresh.setDataRefresh(this);
        }
        return contentView;
    }

    @Override
    public void finishBottomRefresh(boolean hasNoMore) {
        int scrolly = getScrollY();
        // Smooth scrolling is off only for this one reset and is turned back on right after.
        // scrollY was read first, so scrollbyrecy gets the offset from before the reset.
        smoothScrollOnReset = false;
        onRefreshComplete();
        smoothScrollOnReset = true;
        dataRefreshCallback.scrollbyrecy(scrolly);
    }
}
