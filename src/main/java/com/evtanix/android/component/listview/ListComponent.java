/*
 * Stacks an optional title view above a RecyclerView in a vertical LinearLayout, so a list can sit
 * inside a nested scroll container. The list and its LinearLayoutManager are built with the view
 * and set up in onFinishInflate. The title is always inserted at index 0 and the list is appended
 * after it. The list's height is expectedHeight minus the title's measured height, and it is
 * worked out again after layout because heights are 0 before then. Horizontal sliding of the list
 * is copied onto a title that implements SlidingHeader, and after the first layout the list is
 * given the nearest ListNestedScrollView ancestor.
 */
package com.evtanix.android.component.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.HashMap;

import unnamed.OnSlidingListener;
import unnamed.SlidingHeader;

/**
 * 可嵌入RecyclerView列表的View, 用于在ScrollView里内嵌一层RecyclerView
 */
public final class ListComponent extends LinearLayout {

    /**
     * Field initializers run after super() and before this body, so layoutManager is already built
     * here even though it is declared further down.
     */
    public ListComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        layoutManager.setItemPrefetchEnabled(false);
    }

    /**
     * Built in a field initializer that runs after the LinearLayout constructor, so getContext()
     * already returns the inflating context; it only becomes a child when onFinishInflate adds it.
     */
    private final SlidingRecyclerView recyclerView = new SlidingRecyclerView(getContext());

    public final SlidingRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * -1 equals ViewGroup.LayoutParams.MATCH_PARENT, and updateTitleLayout passes any negative
     * value to the list unchanged.
     */
    private int expectedHeight = -1;

    /**
     * 指定整个控件的高度
     */
    public final int getExpectedHeight() {
        return expectedHeight;
    }

    /**
     * Recomputes the list height at once; a title that has not been laid out yet reports height 0,
     * so until the next layout the list gets the full expected height.
     */
    public final void setExpectedHeight(int i) {
        expectedHeight = i;
        updateTitleLayout();
    }

    private View titleView;

    public final View getTitleView() {
        return this.titleView;
    }

    /**
     * Its height is only known after a layout pass, so a one-shot global layout listener
     * recomputes the list height and then unregisters itself. A view that already has a parent
     * makes addView throw IllegalStateException.
     */
    public final void setTitleView(View value) {
        titleView = value;
        addView(titleView, 0);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateTitleLayout();
            }
        });
    }

    /**
     * Attached to the list in onFinishInflate; the constructor turns off item prefetch for it.
     */
    private final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Only when the title is a SlidingHeader: its sliding view is scrolled to the list's
        // scrollX with y held at 0, and then the header is told the offset.
        recyclerView.getOnSlidingListeners().add(new OnSlidingListener() {

            @Override
            public void onSliding(int scrollX, int scrollY) {
                View title = getTitleView();
                if (title instanceof SlidingHeader) {
                    SlidingHeader header = (SlidingHeader) title;
                    View slidingView = header.getSlidingView();

                    if (slidingView != null) {
                        slidingView.scrollTo(scrollX, 0);
                    }
                    header.onSliding(scrollX);
                }
            }
        });
        addView(recyclerView);
        // Ancestors are walked only after the first layout, once the view is in its parent chain;
        // the listener removes itself so the lookup runs once, and the list gets null when no
        // ListNestedScrollView encloses it.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                recyclerView.setListNestedScrollView(getListNestedScrollView());
            }
        });
    }

    public final void setAdapter(ListAdapter<?> listAdapter) {
        recyclerView.setAdapter(listAdapter);
    }

    public final void scrollToRight() {
        recyclerView.scrollToRight();
    }

    public final void scrollToLeft() {
        recyclerView.scrollToLeft();
    }

    // 列表高度 = 指定高度 - 标题高度
    private void updateTitleLayout() {
        // Example: expectedHeight 800 with a 120 px title gives 680, and with no title it gives
        // 800; expectedHeight -1 stays -1 whatever the title height is.
        int height = expectedHeight < 0 ? expectedHeight : expectedHeight - (titleView != null ? titleView.getHeight() : 0);
        // Callers run this on every layout pass; setting params again asks for one more pass, so an unchanged height is left.
        if (recyclerView.getLayoutParams() != null && recyclerView.getLayoutParams().height == height) {
            return;
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        recyclerView.setLayoutParams(params);
    }

    /**
     * Walks getParent() up to the root and returns the nearest ListNestedScrollView, or null if
     * there is none.
     */
    private ListNestedScrollView getListNestedScrollView() {
        ListNestedScrollView resultView = null;
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof ListNestedScrollView) {
                resultView = (ListNestedScrollView) parent;
                break;
            }
            parent = parent.getParent();
        }
        return resultView;
    }

    private HashMap cachedViews;

    public void _$_clearFindViewByIdCache() {
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    /**
     * Creates the id-to-view map on first use and memoizes findViewById. A miss stores null, which
     * get() cannot tell apart from an absent key, so that id is searched again on every call.
     */
    public View _$_findCachedViewById(int id) {
        if (cachedViews == null) {
            cachedViews = new HashMap();
        }

        View view = (View) cachedViews.get(id);
        if ((view == null)) {
            view = findViewById(id);
            cachedViews.put(id, view);
        }

        return view;
    }
}
