package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.CurveDataSource;

/** The deal details of a STAR-market stock in after-hours fixed-price trading; it hears the curve's data. */
public class KCBCJMX extends StockCJMX implements CurveDataSource.DataListener {

    /**
     * Only constructors are here. The DataListener callbacks come from StockCJMX or the interface
     * itself.
     */
    public KCBCJMX(Context context) {
        super(context);
    }

    public KCBCJMX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
