/*
 * Lets an ExpandableListView also handle sideways drags: SlidingHelper sees each touch first. The
 * horizontal offset the helper produces goes through helperCallback to every registered
 * OnSlidingListener. The list itself reports a scroll offset of 0, and the helper reads back the
 * parent flag set by setParentNeedScrollHorizontal. The helper and the listener list are created
 * in onFinishInflate, so the view must come from XML inflation before any touch or listener call.
 */
package com.evtanix.android.weituo.ykfx.duizhangdan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnSlidingListener;
import unnamed.SlidingHelper;

/**
 * 支持横向滚动的ExpandableListView
 */
public class SlidingExpandableListView extends ExpandableListView {
    private SlidingHelper slidingHelper;
    private List<OnSlidingListener> slidingListeners;
    private boolean parentNeedScrollHorizontal = false;
    /**
     * Connects the helper back to this view. As a field initializer it already exists when
     * onFinishInflate passes it to SlidingHelper.create.
     */
    private SlidingHelper.HelperCallback helperCallback = new SlidingHelper.HelperCallback() {
        @Override
        public boolean isParentNeedScrollHorizontal() {
            return parentNeedScrollHorizontal;
        }

        @Override
        public int getScrollOffset() {
            return 0;
        }

        @Override
        public void dispatchScroll(int offset, int scrollOffset) {
            SlidingExpandableListView.this.dispatchScroll(offset, scrollOffset);
        }
    };

    public SlidingExpandableListView(Context context) {
        super(context);
    }

    public SlidingExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the live list rather than a copy, so callers register listeners by adding to it. It
     * is null until onFinishInflate runs.
     */
    public List<OnSlidingListener> getOnSlidingListeners() {
        return slidingListeners;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        slidingListeners = new ArrayList<>();
        slidingHelper = SlidingHelper.create(this, helperCallback);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the helper consumes an event, the list's own scrolling and click handling are
        // skipped for it.
        return slidingHelper.handleTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slidingHelper.handleInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        slidingHelper.computeScroll();
        super.computeScroll();
    }

    /**
     * Forwards both values unchanged to the listeners, in the order they were added.
     */
    private void dispatchScroll(int scrollX, int dx) {
        for (OnSlidingListener listener : slidingListeners) {
            listener.onSliding(scrollX, dx);
        }
    }

    // 当前的ListView/ExpandableListView横向滑出的宽度
    public int getScrolledX() {
        return slidingHelper.getScrolledX();
    }

    /**
     * 设定父布局是否需要横向滚动
     *
     * @param parentNeedScrollHorizontal true: 父布局设置了横向滚动
     *                                   false: 父布局没有设置横向滚动
     */
    public void setParentNeedScrollHorizontal(boolean parentNeedScrollHorizontal) {
        this.parentNeedScrollHorizontal = parentNeedScrollHorizontal;
    }
}
