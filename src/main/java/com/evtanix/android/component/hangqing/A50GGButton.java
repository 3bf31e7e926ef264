/*
 * Stock button variant that converts its incoming stock info and then, each time it comes to the
 * foreground, toggles two views by market type: xiadanView, and the LinearLayout that holds
 * indexView. Both toggles read the stockInfo produced by parseRuntimeParam, so parameters must be
 * parsed before onForeground for the toggles to reflect the current stock.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.evtanix.android.component.GGButton;
import com.evtanix.app.event.param.EQParam;

import unnamed.MarketUtils;
import unnamed.StockInfoConverter;

/**
 * A50个股button
 */
public class A50GGButton extends GGButton {

    public A50GGButton(Context context) {
        super(context);
    }

    public A50GGButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // After the parent has parsed the parameters, stockInfo is replaced with the converter's
        // result for this context.
        super.parseRuntimeParam(eqParam);
        stockInfo = new StockInfoConverter().convert(getContext(), stockInfo);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        openFuturesRegister();
        dismissVoiceGuide();
    }

    /**
     * 股指期货一键开户
     */
    private void openFuturesRegister() {
        // xiadanView is shown only for futures whose code is not "CN0Y"; a null stockInfo also
        // hides it.
        if (stockInfo != null
                && !("CN0Y".equals(stockInfo.mStockCode))
                && MarketUtils.isFutures(stockInfo)) {
            xiadanView.setVisibility(VISIBLE);
        } else {
            xiadanView.setVisibility(GONE);
        }
    }

    private void dismissVoiceGuide() {
        if (indexView != null) {
            ViewParent parent = indexView.getParent();
            if (parent instanceof LinearLayout) {
                LinearLayout indexViewParent = (LinearLayout) parent;
                // The container is shown only for futures, and only when its id is
                // indexview_parent; any other id hides it. A parent that is not a LinearLayout is
                // left unchanged.
                if (MarketUtils.isFutures(stockInfo)
                        && indexViewParent.getId() == com.evtanix.plat.monitrade.R.id.indexview_parent) {
                    indexViewParent.setVisibility(VISIBLE);
                } else {
                    indexViewParent.setVisibility(GONE);
                }
            }
        }
    }
}
