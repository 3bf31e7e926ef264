/*
 * Margin-trading subscription screen: all screen behaviour comes from CommonStockApplyView, and
 * this class only supplies RZRQStockApplyPresenter through the presenter hook.
 */
package com.evtanix.android.weituo.apply.subscribe;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.RZRQStockApplyPresenter;
import unnamed.StockApplyDataPresenter;

/**
 * 融资融券申购
 */
public class RZRQStockApplyView extends CommonStockApplyView {

    public RZRQStockApplyView(Context context) {
        super(context);
    }

    public RZRQStockApplyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RZRQStockApplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected StockApplyDataPresenter getStockApplyDataPresenter() {
        return new RZRQStockApplyPresenter(this, getContext());
    }


}
