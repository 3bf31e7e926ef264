package com.evtanix.android.component.pip;

import java.io.Serializable;

/** The stock shown in the picture-in-picture window, passed to its service in an intent. */
public class PIPStockInfo implements Serializable {
    /**
     * A fixed id keeps instances readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    public final String stockName;
    public final String stockCode;
    public final String market;

    public PIPStockInfo(String stockName, String stockCode, String market) {
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.market = market;
    }
}
