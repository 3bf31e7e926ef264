/*
 * Base layout that, in portrait, caps its height to the content area below the title bar, and asks
 * each subclass for the list view it exposes.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.DimenUtil;
import unnamed.ScreenUtils;

public abstract class HangQingFundsTableContainer extends RelativeLayout {
    private ListView stockListView;

    public HangQingFundsTableContainer(Context context) {
        super(context);
    }

    public HangQingFundsTableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HangQingFundsTableContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 横屏不用计算
        if (!HexinUtils.isLandscape()) {
            // With an app host, the height becomes an AT_MOST bound of content height minus status
            // bar, bottom bar and title; e.g. 2000 − 80 − 120 − 150 gives 1650. Without a host the
            // parent's spec is kept.
            Hexin hexin = MiddlewareProxy.getHexin();
            if (hexin != null) {
                int totalHeight = hexin.getMainContentView().getHeight();
                int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext(), hexin);
                int bottomBarHeight = ScreenUtils.getBottomBarHeight(getContext());

                int contentHeight = totalHeight - statusBarHeight - bottomBarHeight;

                int titleHeight = DimenUtil.INSTANCE.getDimen(R.dimen.selfstock_news_navibar_height);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(contentHeight - titleHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public ListView getStockListView() {
        return stockListView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Called after super.onFinishInflate, so subclasses can look up inflated children;
        // getStockListView returns null before this runs.
        stockListView = createListView();
    }

    @NonNull
    abstract ListView createListView();
}
