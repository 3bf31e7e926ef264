/*
 * Base for ad filters: subclasses decide for each ad whether it shows, and may use the stock
 * stored through setStockInfo.
 */
package com.evtanix.android.component.ad;

import com.evtanix.app.event.struct.EQBasicStockInfo;

public abstract class AbsAdFilter<T extends BaseAdItemForQs> {

    protected EQBasicStockInfo mStockInfo;

    public abstract boolean filterAd(T ad);

    public EQBasicStockInfo getStockInfo() {
        return mStockInfo;
    }

    public void setStockInfo(EQBasicStockInfo mStockInfo) {
        this.mStockInfo = mStockInfo;
    }
}
