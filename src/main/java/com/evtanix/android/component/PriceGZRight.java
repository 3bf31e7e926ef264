/*
 * Right-hand pane of a quote page that shows yidangButton and cjmxView only for stocks of markets
 * MarketUtils supports. A StockInfoView child added after inflation implements PageLifecycle. Its
 * parseRuntimeParam stores the incoming EQBasicStockInfo in the outer view and then recomputes
 * visibility.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import unnamed.MarketUtils;
import unnamed.PageLifecycle;

/**
 * 行情页右侧布局容器
 */
public class PriceGZRight extends RelativeLayout {

    private StockCJMX cjmxView;
    private View yidangButton;
    /**
     * Set only by StockInfoView.parseRuntimeParam; null until a stock arrives.
     */
    private EQBasicStockInfo stockInfo;

    public PriceGZRight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PriceGZRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceGZRight(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        yidangButton = findViewById(R.id.page_gg_price_button_yidang);
        cjmxView = (StockCJMX) findViewById(R.id.cjmx_component);
        // Added after the lookups above, as the last child.
        addView(new StockInfoView(getContext()));
    }

    /**
     * 根据股票市场控制控件的显示和隐藏
     */
    private void updateVisibility() {
        // With no stock or an invalid market id, both controls are hidden, just as for an
        // unsupported market.
        if (stockInfo != null && stockInfo.isMarketIdValiable()) {
            String marketId = stockInfo.mMarket;
            if (MarketUtils.isSupportedMarket(marketId)) {
                //根据股票市场过滤一档和成交明细控件
                yidangButton.setVisibility(View.VISIBLE);
                cjmxView.setVisibility(View.VISIBLE);
            } else { //其他市场隐藏
                // cjmxView turns INVISIBLE and keeps its space in the layout, while yidangButton
                // turns GONE and gives up its space.
                cjmxView.setVisibility(View.INVISIBLE);
                yidangButton.setVisibility(View.GONE);
            }
        } else {
            cjmxView.setVisibility(View.INVISIBLE);
            yidangButton.setVisibility(View.GONE);
        }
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
            // A null param or a non-stock value keeps the previous stock, but visibility is still
            // recomputed.
            if (param != null) {
                Object value = param.getValue();
                if (value instanceof EQBasicStockInfo) {
                    stockInfo = (EQBasicStockInfo) value;
                }
            }
            updateVisibility();
        }
    }

}
