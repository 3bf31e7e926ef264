/*
 * Redirects children added after inflation into an inner content layout, and answers a nested
 * scroll view's intercept callback. onFinishInflate must run first: it looks up the content layout
 * and the scroll view, and registers this object as the scroll view's listener. When a
 * HangQingFundsTableContainer child arrives, its stock list is kept so the callback can check
 * whether that list sits at its top.
 */
package com.evtanix.android.component.hangqing.hangqingfunds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.hangqing.HangQingFundsTableContainer;
import com.evtanix.android.view.NestListScrollView;
import com.evtanix.plat.monitrade.R;

import unnamed.DimenUtil;
import unnamed.Logger2;

public class HangQingFundsContainer extends LinearLayout implements NestListScrollView.InterceptScrollListener {
    private LinearLayout contentLayout;
    private View fundsView;
    private NestListScrollView scrollView;
    private ListView stockListView;

    public HangQingFundsContainer(Context context) {
        super(context);
    }

    public HangQingFundsContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HangQingFundsContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentLayout = (LinearLayout)findViewById(R.id.look_at_funds_content);
        fundsView = findViewById(R.id.look_at_funds_view);
        scrollView = (NestListScrollView) findViewById(R.id.funds_list_scroll_view);
        scrollView.setOnInterceptScrollListener(this);
        View funds_horizontal_layout = contentLayout.findViewById(R.id.funds_horizontal_layout);
        if(funds_horizontal_layout != null) {
            // Both bars get the same height from one dimension resource; each may be absent from
            // the layout, hence the null checks.
            funds_horizontal_layout.getLayoutParams().height = DimenUtil.INSTANCE.getSize(R.dimen.selfstock_news_navibar_height);
        }
        View navi_buttonbar = contentLayout.findViewById(R.id.navi_buttonbar);
        if(navi_buttonbar != null) {
            navi_buttonbar.getLayoutParams().height = DimenUtil.INSTANCE.getSize(R.dimen.selfstock_news_navibar_height);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // contentLayout is null only before onFinishInflate, so children inflated from this view's
        // own XML are added to this view itself.
        if (contentLayout == null) {
            super.addView(child, params);
        } else {
            contentLayout.addView(child, params);
            if(child instanceof HangQingFundsTableContainer) {
                stockListView = ((HangQingFundsTableContainer)child).getStockListView();
            }
        }
    }

    @Override
    public void removeViewAt(int index) {
        if (contentLayout != null) {
            // Once contentLayout exists the given index is ignored and the content layout's last
            // child is removed, e.g. with three children the one at index 2 goes.
            contentLayout.removeViewAt(contentLayout.getChildCount() - 1);
        } else {
            super.removeViewAt(index);
        }
    }

    @Override
    public boolean onInterceptScrollListener(int direction, boolean isTouchDown) {
        if (!isTouchDown) {
            // Without touch down the answer is true only when the scroll view can no longer scroll
            // downward, since a positive direction asks about scrolling down.
            return !scrollView.canScrollVertically(Integer.MAX_VALUE);
        }
        if(stockListView == null) {
            Logger2.log("HangQingFundsContainer", "onInterceptScrollListener: list view == null");
            return false;
        }
        // True whenever the list is not at its very top: either a later row is the first visible
        // one, or row 0 is shifted, e.g. top -30. A top of exactly 0, or no child at all, gives
        // false.
        if (stockListView.getFirstVisiblePosition() == 0) {
            View firstChild = stockListView.getChildAt(0);
            if ((firstChild != null) && (firstChild.getTop() != 0)) {
                return true;
            } else {
                Logger2.log("HangQingFundsContainer", "onInterceptScrollListener: " + (
                        firstChild == null ? "child = null" : firstChild.getTop()));
            }
        } else {
            return true;
        }
        return false;
    }
}
