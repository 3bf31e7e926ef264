/*
 * A ListView that watches its own scroll state and asks a LoadMoreListener for more rows when
 * scrolling stops with the last position visible. The loading flag blocks further requests until
 * the caller reports the outcome through notifyLoadMoreFinish or notifyLoadMoreFail. Those calls
 * move the footer to status 2 or 3. In status 3, a tap on the footer retries the request. Call
 * addLoadMoreFooterView and addLoadMoreListener before a load can start, because the trigger paths
 * use the footer and the listener without null checks.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.evtanix.android.weituo.LoadMoreFooterView;

import unnamed.Logger;

/**
 * 自定义listview
 *
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public static final String TAG = "HistoryLoadMore";

    /**
     * Set just before notifyLoadMore and cleared only by notifyLoadMoreFinish or
     * notifyLoadMoreFail, so a scroll or a tap during a pending load is ignored.
     */
    private boolean loading = false;

    private boolean loadMoreEnabled = true;

    private LoadMoreListener loadMoreListener;

    private LoadMoreFooterView footerView;

    public LoadMoreListView(Context context) {
        super(context);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreListView(Context context,
                    AttributeSet attrs,
                    int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The view registers itself as its own scroll listener; a later setOnScrollListener call
        // from outside replaces it and stops automatic loading.
        setOnScrollListener(this);
    }

    public void addLoadMoreFooterView() {
        footerView = new LoadMoreFooterView(getContext());
        footerView.setViewStatus(2);
        footerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A retry is allowed only when nothing is pending and the footer is in status 3,
                // the state that notifyLoadMoreFail sets.
                if (!loading) {
                    // 加载失败时点击底部重新加载
                    if (footerView.getStatus() == 3) {
                        loading = true;
                        footerView.setViewStatus(1);
                        loadMoreListener.notifyLoadMore();
                    }
                }
            }
        });
        addFooterView(footerView);
    }

    /*
     * (non-Javadoc)
     * @see
     * android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android
     * .widget.AbsListView, int)
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (loadMoreEnabled && loadMoreListener != null && !loading) {
            // 停止滚动且最后一个可见条目是最后一条时，说明到底部了
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                // getCount includes the footer, so with 20 data rows and the footer the count is
                // 21, and loading starts only when position 20, the footer itself, is visible.
                if (getLastVisiblePosition() == getCount() - 1) {
                    Logger.log(TAG, "has scroll to bottom and notify load more");
                    loading = true;
                    footerView.setViewStatus(1);
                    loadMoreListener.notifyLoadMore();
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * android.widget.AbsListView.OnScrollListener#onScroll(android.widget.
     * AbsListView, int, int, int)
     */
    @Override
    public void onScroll(AbsListView view,
                    int firstVisibleItem,
                    int visibleItemCount,
                    int totalItemCount) {
        /**
         * 未使用。
         */
    }

    /**
     * 通知结束加载.
     */
    public void notifyLoadMoreFinish() {
        this.loading = false;
        if (footerView != null) {
            footerView.setViewStatus(2);
        }
    }

    /**
     * notify load more failed
     */
    public void notifyLoadMoreFail() {
        this.loading = false;
        footerView.setViewStatus(3);
    }

    /**
     * 设置是否可以加载更多.
     *
     * @param canLoad 是否可以加载更多
     */
    public void setLoadMoreFlag(boolean canLoad) {
        // Only the footer status changes here; a load already in progress keeps its loading flag
        // until finish or fail is reported.
        loadMoreEnabled = canLoad;
        if (footerView != null) {
            if (loadMoreEnabled) {
                footerView.setViewStatus(0);
            } else {
                Logger.log(TAG, "The listview can not load more data");
                footerView.setViewStatus(2);
            }
        }
    }

    /**
     * 添加懒加载监听
     *
     * @param listener
     *            listener
     */
    public void addLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * 加载更多监听接口
     *
     */
    public interface LoadMoreListener {
        /**
         * 通知加载更多数据
         */
        public void notifyLoadMore();
    }
}
