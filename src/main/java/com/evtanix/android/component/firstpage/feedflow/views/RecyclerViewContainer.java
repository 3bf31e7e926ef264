/*
 * A RecyclerView that joins the home scroll view's fling chain. In onForeground it registers as a
 * FlingHelper, and in onBackground it unregisters. When the outer view reaches the bottom with
 * speed left, onFlingFinished flings this list by that speed. When this list settles with its
 * first child at the top, it asks the outer view to continue a downward swipe. When it settles at
 * the end of its content, every attached PmzjView is told.
 */
package com.evtanix.android.component.firstpage.feedflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.feedflow.pmzj.PmzjView;
import com.evtanix.app.event.param.EQParam;

import unnamed.ContainerViewProvider;
import unnamed.PageLifecycle;

/**
 * 与首页FirstPageNestScrollView联动惯性滑动的RecyclerView
 */
public class RecyclerViewContainer extends RecyclerView implements ContainerViewProvider.FlingHelper, PageLifecycle {

    protected FirstPageNestScrollView scrollContainer;

    public RecyclerViewContainer(Context context) {
        super(context);
        initView();
    }

    public RecyclerViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecyclerViewContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Without an overscroll glow, the edges stay clean when a fling is handed between this
        // list and the outer view.
        setOverScrollMode(OVER_SCROLL_NEVER);
        addScrollListener();
    }

    private void addScrollListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Both checks run only once scrolling has stopped, not during a drag or fling.
                if (newState == SCROLL_STATE_IDLE) {
                    notifyFlingFinishedIfTop();
                    if (isScrolledToEnd()) {
                        notifyPmzjScrolledToBottom();
                    }
                }
            }
        });
    }

    private void notifyFlingFinishedIfTop() {
        if (isFirstChildAtTop() && scrollContainer != null) {
            scrollContainer.onFlingFinished(0);
        }
    }

    private boolean isFirstChildAtTop() {
        // Checks the first attached child whatever its adapter position, so any item that sits
        // exactly at the top edge counts.
        View firstChild = getChildAt(0);
        return firstChild != null && firstChild.getTop() == 0;
    }

    private boolean isScrolledToEnd() {
        // True when the list cannot scroll any further toward the end of its content.
        return !canScrollVertically(1);
    }

    private void notifyPmzjScrolledToBottom() {
        // Only attached children are visited, so a PmzjView that is currently off screen is not
        // told.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PmzjView) {
                ((PmzjView) getChildAt(i)).onScrollToBottom();
                //通知pmzj已到底部
            }
        }
    }

    /**
     * The scroll view is looked up once and cached. Repeated calls do not register twice, because
     * addIFlingHelper skips duplicates.
     */
    protected void attachToScrollContainer() {
        if (scrollContainer == null) {
            scrollContainer = ContainerViewProvider.getNestScrollView();
        }
        if (scrollContainer != null) {
            scrollContainer.addIFlingHelper(this);
        }
    }

    protected void detachFromScrollContainer() {
        if (scrollContainer != null) {
            scrollContainer.removeIFlingHelper(this);
            // Dropping the reference makes the next attach look the scroll view up again.
            scrollContainer = null;
        }
    }

    @Override
    public void onFlingFinished(int currentY) {
        // A positive currentY, as sent by the outer view, flings the content toward the end.
        fling(0, currentY);
    }

    @Override
    public void onPageFinishInflate() {

    }


    @Override
    public void parseRuntimeParam(EQParam paramEQParam) {

    }

    public int OnNotifyProcess(String paramString) {
        // Always returns 0 and takes no other action.
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {

    }


    @Override
    public void onRemove() {

    }

    @Override
    public void onForeground() {
        attachToScrollContainer();
    }

    @Override
    public void onBackground() {
        detachFromScrollContainer();
    }


}
