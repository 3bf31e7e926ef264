/*
 * Base for home-screen components: a RelativeLayout that records the ids of requests it started so
 * cancel can drop them through PendingCanceller. It offers the no-op hooks showData, start and
 * stop for subclasses to override. Subclasses assign underView and may override setUnderViewGone
 * to change how it is hidden.
 */
package com.evtanix.plat.kaihu.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.PendingCanceller;

public abstract class BaseComp extends RelativeLayout {

    protected View underView;
    /**
     * addRequestId appends ids without checking for duplicates, so an id added twice is cancelled
     * twice.
     */
    private List<Integer> requestIds = new ArrayList<>();
    /**
     * Public and never set in this class; callers keep track of it.
     */
    public boolean isInit = false;

    public BaseComp(Context context) {
        super(context);
    }

    public BaseComp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseComp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Cancels every tracked request and then forgets the ids. If PendingCanceller is busy, the
     * ids are kept.
     */
    public void cancel() {
        if (requestIds != null && !PendingCanceller.isBusy()) {
            int length = requestIds.size();
            PendingCanceller queue = PendingCanceller.getInstance(getContext());
            for (int i = 0; i < length; i++) {
                queue.cancel(requestIds.get(i));
            }
            requestIds.clear();
        }
    }

    public void addRequestId(int requestId) {
        requestIds.add(requestId);
    }

    /**
     * Does nothing until a subclass assigns underView.
     */
    public void setUnderViewGone() {
        if (underView != null) {
            underView.setVisibility(GONE);
        }
    }

    /**
     * 初始化数据
     */
    public void showData() {
    }

    /**
     * 开启轮播
     */
    public void start() {
    }

    /**
     * 停止轮播
     */
    public void stop() {

    }
}
