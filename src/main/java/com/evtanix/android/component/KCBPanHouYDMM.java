package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** The best bid and ask of a STAR-market stock in after-hours fixed-price trading. */
public class KCBPanHouYDMM extends StockYDMM {

    public KCBPanHouYDMM(Context context) {
        super(context);
    }

    public KCBPanHouYDMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        // Only stores the stock in the inherited field. Nothing is requested or redrawn here.
        this.stockInfo = stockInfo;
    }
}
