/*
 * Pull-to-refresh container for the follow feed. Its refreshable content is inflated from a
 * layout; if that content implements RefreshListener, it and this container are linked in both
 * directions so each can call the other. When a bottom (load-more) refresh finishes, the list
 * stays where the user left it instead of animating back.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.gz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.android.component.firstpage.feedflow.views.pulltorefreshview.FeedFlowPulltoRefreshView;
import com.evtanix.plat.monitrade.R;

import unnamed.RefreshListener;

/**
 * 关注下拉刷新
 */
public class FeedGzPullRefreshView extends FeedFlowPulltoRefreshView<GzTabView> {
    public FeedGzPullRefreshView(Context context) {
        super(context);
    }

    public FeedGzPullRefreshView(Context context, AttributeSet atts) {
        super(context, atts);
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet atts) {
        // Inflated with attachToRoot false, so the base class places the returned view itself.
        final View content = LayoutInflater.from(context).inflate(
                R.layout.feed_guanzhu_layout, this, false);
        if (content instanceof RefreshListener) {
            final RefreshListener refreshListener = (RefreshListener) content;
            // 作为实际需刷新对象被引用
            setDataRefresh(refreshListener);
            // 作为刷新响应触发者被引用
            refreshListener.setDataRefresh(this);
        }

        return content;
    }

    @Override
    public void finishBottomRefresh(boolean isBottomRefreshSuccess) {
        // scrollY is read before onRefreshComplete resets the header. Smooth scrolling is turned
        // off only around that reset so it jumps rather than animates. The saved offset is then
        // handed to the refresh callback to restore the list position.
        int scrollY = getScrollY();
        smoothScrollOnReset = false;
        onRefreshComplete();
        smoothScrollOnReset = true;
        // 保持之前的位置
        dataRefreshCallback.scrollbyrecy(scrollY);
    }
}
