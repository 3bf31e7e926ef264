/*
 * Bottom bar of a quote page that sets the visibility of bottom1, bottom2 and the xiadan view. A
 * zero-size StockInfoView child implementing PageLifecycle records the EQBasicStockInfo delivered
 * to its parseRuntimeParam. setComponentVisiable then applies the layout once a stock is known.
 * Whether xiadan may show is decided once at inflation from MiddlewareProxy.isSupportGMTrade.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.PageLifecycle;
import unnamed.UserManager;

/**
 * 行情页底部布局容器
 */
public class PriceHGTBottom extends FrameLayout {

    private EQBasicStockInfo stockInfo;

    private View xiadanView = null;

    private View bottom1View = null;

    private View bottom2View = null;

    /**
     * Cached visibility for xiadanView, fixed at inflation and applied each time
     * setComponentVisiable runs.
     */
    private int xiadanVisibility = View.GONE;

    public PriceHGTBottom(Context context) {
        super(context);
    }

    public PriceHGTBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added with width and height 0 so it takes no room, and before initViews looks up the
        // inflated children.
        addView(new StockInfoView(getContext()), 0, 0);
        initViews();
    }

    private void initViews() {
        bottom1View = findViewById(R.id.bottom1);
        bottom2View = findViewById(R.id.bottom2);
        xiadanView = findViewById(R.id.xiadan);
        if (MiddlewareProxy.isSupportGMTrade()) {
            xiadanVisibility = View.VISIBLE;
        } else {
            xiadanVisibility = View.GONE;
        }
    }

    /**
     * A temporary user gets false without any permission check; otherwise the result comes from
     * permission 22 in the user info.
     */
    public static boolean hasGangGuLevel2Permission() {
        return !UserManager.instance.isTemporaryUser()
                && HexinUtils.isUserHasPermission(UserManager.instance.getUserInfo(), 22);
    }

    public void setComponentVisiable() {
        // Does nothing until StockInfoView has received a stock, so it must be called after that
        // parameter arrives.
        if (stockInfo != null) {
            if (hasGangGuLevel2Permission()) {
                showLayoutWithLevel2();
            } else {
                showLayoutWithoutLevel2();
            }
        }
    }

    private void showLayoutWithoutLevel2() {
        bottom1View.setVisibility(View.VISIBLE);
        bottom2View.setVisibility(View.GONE);
        xiadanView.setVisibility(xiadanVisibility);
    }

    /**
     * Like the branch without level 2, it shows bottom1, hides bottom2 and applies the cached
     * xiadan visibility.
     */
    private void showLayoutWithLevel2() {
        bottom1View.setVisibility(View.VISIBLE);
        bottom2View.setVisibility(View.GONE);
        xiadanView.setVisibility(xiadanVisibility);
    }

    class StockInfoView extends View implements PageLifecycle {

        public StockInfoView(Context context) {
            super(context);
        }

        @Override
        public void onPageFinishInflate() {

        }

        @Override
        public void onBackground() {

        }

        @Override
        public void onForeground() {

        }

        @Override
        public void onActivity() {

        }

        @Override
        public void onRemove() {

        }

        @Override
        public void lock() {

        }

        @Override
        public void unlock() {

        }

        @Override
        public void parseRuntimeParam(EQParam param) {
            // Only stores the stock; it does not call setComponentVisiable itself.
            if (param != null) {
                Object value = param.getValue();
                if (value instanceof EQBasicStockInfo) {
                    stockInfo = (EQBasicStockInfo) value;
                }
            }
        }
    }

}
