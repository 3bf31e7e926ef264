/*
 * Wraps a RecyclerView with a vertical LinearLayoutManager that fills this RelativeLayout, and
 * every constructor builds it. The layout reports whether the list is at its top or bottom, and
 * these checks decide whether pull-to-refresh or load-more is allowed. A scroll listener pauses
 * the Fresco image pipeline while the list moves and resumes it when the list is idle; when it
 * goes idle at the top, it reports a finished fling with velocity 0 to the outer nest scroll view.
 * While attached to a window, the layout is registered as a fling helper on that scroll view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.evtanix.android.component.firstpage.feedflow.views.FirstPageNestScrollView;

import unnamed.ContainerViewProvider;
import unnamed.RefreshListener;
import unnamed.FeedDragListener;

/**
 * feed中的滚动控件
 */
public class FeedFlowLayout extends RelativeLayout implements RefreshListener, FeedDragListener, ContainerViewProvider.FlingHelper {

    public FeedFlowLayout(Context context) {
        super(context);
        initRecyclerView();
    }

    @Override
    public void notifyThemeChanged() {
        
    }

    @Override
    public void upDrag(float moveDistance) {

    }

    @Override
    public void bottomDrag(float moveDistance) {

    }

    @Override
    public void upRefresh(boolean isRefresh) {

    }

    @Override
    public void bottomRefresh(boolean isRefresh) {

    }

    @Override
    public void finishUpRefresh() {

    }

    @Override
    public void finishBottomRefresh(boolean isHasMoreData) {

    }

    public RefreshListener refreshListener;
    public RecyclerView recyclerView;
    /**
     * Fetched lazily from ContainerViewProvider on attach and kept after detach, so a re-attach
     * registers with the same instance.
     */
    public FirstPageNestScrollView nestScrollView;

    public FeedFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView();
    }

    public FeedFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRecyclerView();
    }

    /**
     * 是否已经滚到最顶部
     */
    public boolean isFirstItemCompleteVisible() {
        // With no adapter or an empty list, this counts as the top, so a pull-down refresh is
        // still possible; otherwise it is true only when the list cannot scroll up (direction -1).
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter == null || adapter.getItemCount() == 0 || !recyclerView.canScrollVertically(-1);
    }

    /**
     * 是否已经滚到最底部
     */
    public boolean isFinalItemCompleteVisible() {
        // An empty list or a missing adapter gives false here, the opposite of the top check, so
        // load-more is never offered on an empty list.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter != null && adapter.getItemCount() != 0 && !recyclerView.canScrollVertically(1);
    }

    /**
     * can pull to refresh
     */
    @Override
    public boolean ableTopRefresh() {
        // 到顶部
        return isFirstItemCompleteVisible();
    }

    /**
     * can pull to load more
     */
    @Override
    public boolean ableBottomRefresh() {
        // 到最下部
        return isFinalItemCompleteVisible();
    }

    /**
     * add a scroll listener to the list
     */
    public void addOnScrollListenerToRecyclerView(RecyclerView.OnScrollListener onScrollListener) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    public final void initRecyclerView() {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);// 取消拉到末端时的发光效果
        // Width and height of -1 are MATCH_PARENT, so the list fills this layout.
        addView(recyclerView, -1, -1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Images stop loading while the list is dragged or settling and resume once it
                // rests.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //开启图片加载
                    Fresco.getImagePipeline().resume();
                } else {
                    //暂停加载图片
                    Fresco.getImagePipeline().pause();
                }
                // The value 0 is SCROLL_STATE_IDLE, so this runs in the same idle event, right
                // after images resume.
                if (newState == 0) {
                    onIdleScroll();
                }
            }
        });
    }

    // UI滚动停止, 同步内联滚动的状态
    public final void onIdleScroll() {
        // Only at the top is the outer scroll view told that the inner fling ended, with velocity
        // 0.
        if (isFirstItemCompleteVisible()) {
            // 当前处于顶端, 通知外层滚动控件
            if (nestScrollView != null) {
                nestScrollView.onFlingFinished(0);
            }
        }
    }

    public RecyclerView getItemList() {
        return recyclerView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps this helper on the outer view
        // only while it is in a window.
        attachFlingHelper();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachFlingHelper();
    }

    public final void attachFlingHelper() {
        if (nestScrollView == null) {
            nestScrollView = ContainerViewProvider.getNestScrollView();
        }

        if (nestScrollView != null) {
            nestScrollView.addIFlingHelper(this);
        }
    }

    public final void detachFlingHelper() {
        if (nestScrollView != null) {
            nestScrollView.removeIFlingHelper(this);
        }
    }

    public void onFlingFinished(int velocityY) {
        // Fling helper entry point: it starts a vertical fling of the list with the given
        // velocity.
        recyclerView.fling(0, velocityY);
    }

    public void scrollRecyclerViewByYAxis(int disY) {
        recyclerView.scrollBy(0, disY);
        // Stopping after scrollBy cancels any fling still running, so the list rests at exactly
        // the requested offset.
        recyclerView.stopScroll();
    }

    public void setDataRefresh(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
