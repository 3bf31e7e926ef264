package com.evtanix.android.weituo.conditionorder.data;

/**
 * The stock-price condition: the trigger price as entered.
 */
public class StockPriceData {

    private String mPrice;

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String mPrice) {
        this.mPrice = mPrice;
    }
}
