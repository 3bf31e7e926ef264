/*
 * Bordered panel holding a StockYDMM child and a StockCJMX child. onFinishInflate binds the four
 * border views and both children, applies the border colour, adjusts heights in compact mode and
 * adds a zero-size HostedPageView. That view receives PageLifecycle calls and routes them back to
 * the panel. onForeground reapplies the theme, onRemove calls the onViewRemoved hook, and
 * parseRuntimeParam stores a stock and calls the onParamUpdated hook for subclasses. setVisibility
 * and setTheme are forwarded to both children.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.DisplayConfig;
import unnamed.PageLifecycle;

public class USPriceHGTRight extends RelativeLayout {

    protected StockCJMX tradeDetailView;
    protected StockYDMM fiveLevelView;
    
    private View leftBorder;
    private View rightBorder;
    private View bottomBorder;
    private View topBorder;

    protected EQBasicStockInfo stockInfo;

    public USPriceHGTRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public USPriceHGTRight(Context context) {
        super(context);
    }

    private void initViews() {
        leftBorder = findViewById(R.id.left_border);
        rightBorder = findViewById(R.id.right_border);
        bottomBorder = findViewById(R.id.bottom_border);
        topBorder = findViewById(R.id.top_border);
        fiveLevelView = (StockYDMM) findViewById(R.id.five_buy_sale_new);
        tradeDetailView = (StockCJMX) findViewById(R.id.cjmx_component);
        // In landscape, a zero bottom-margin dimension hides the bottom border while keeping its
        // space.
        if (HexinUtils.isLandscape()) {
            int belowHeight = getResources().getDimensionPixelSize(R.dimen.land_curve_wdmx_margin_bottom);
            if (belowHeight == 0) {
                bottomBorder.setVisibility(INVISIBLE);
            }
        }
        applyTheme();
        // The flag is read once at inflation; a later change does not relayout this panel.
        if (DisplayConfig.compactMode) {
            adjustLayout();
        }
        // The top border is shown whatever the layout sets.
        topBorder.setVisibility(VISIBLE);
    }

    private void adjustLayout() {
        if (fiveLevelView != null) {
            // Height is twice the dimension, so a 30px dimension gives 60px. Both sets of params
            // are LinearLayout ones, so these views must sit in LinearLayout parents.
            float fivemmheight = 2 * getResources().getDimension(R.dimen.view_ps_element_colortext_height);
            LinearLayout.LayoutParams ydmmparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) fivemmheight);
            fiveLevelView.setLayoutParams(ydmmparams);
        }
        
        // cjmx_container must exist in the layout, because the result is used without a null
        // check.
        View cjmxView = findViewById(R.id.cjmx_container);
        LinearLayout.LayoutParams cjmxparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cjmxView.setLayoutParams(cjmxparams);
    }

    protected void refreshData() {
        applyTheme();
    }

    private void applyTheme() {
        int divider_color = ThemeManager.getColor(getContext(), R.color.gray_EEEEEE);
        leftBorder.setBackgroundColor(divider_color);
        rightBorder.setBackgroundColor(divider_color);
        bottomBorder.setBackgroundColor(divider_color);
        topBorder.setBackgroundColor(divider_color);
    }

    /**
     * Hook for subclasses, called after each parseRuntimeParam with the same param, null included.
     */
    protected void onParamUpdated(EQParam param) {
    }

    class HostedPageView extends View implements PageLifecycle {

        HostedPageView(Context context) {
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
            refreshData();
        }

        @Override
        public void onRemove() {
            onViewRemoved();
        }

        @Override
        public void onActivity() {
        }

        @Override
        public void lock() {

        }

        @Override
        public void unlock() {

        }

        @Override
        public void parseRuntimeParam(EQParam param) {
            applyTheme();
            if (param != null) {
                // Value type 1 carries an EQBasicStockInfo, and only one with a non-empty stock
                // code replaces the stored stock.
                if (param.getValueType() == 1) {
                    EQBasicStockInfo stockInfo = (EQBasicStockInfo) param.getValue();
                    if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {
                        // The outer qualifier is needed because the local variable shadows the
                        // field.
                        USPriceHGTRight.this.stockInfo = stockInfo;
                    }
                }
            }
            USPriceHGTRight.this.onParamUpdated(param);
        }
    }

    public void setTheme() {
        applyTheme();
        if (fiveLevelView != null) {
            fiveLevelView.setTheme();
        }
        if (tradeDetailView != null) {
            tradeDetailView.setTheme();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // On attach, the five-level view copies this panel's visibility.
        View _ydmm = findViewById(R.id.five_buy_sale_new);
        if (_ydmm != null) {
            _ydmm.setVisibility(getVisibility());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();

        HostedPageView pageView = new HostedPageView(getContext());
        // Width and height of 0 keep this view from taking space; it only relays lifecycle calls.
        addView(pageView, 0, 0);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // The null checks cover calls made before onFinishInflate has bound the children.
        if (fiveLevelView != null) {
            fiveLevelView.setVisibility(visibility);
        }
        if (tradeDetailView != null) {
            tradeDetailView.setVisibility(visibility);
        }
    }

    protected void onViewRemoved() {

    }

    public void setStock(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

}
