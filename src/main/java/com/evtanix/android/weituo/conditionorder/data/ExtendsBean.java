/*
 * Gson target for a Condition's extend JSON text, built by DataParse.parseExtendJson. It carries
 * the marketid and stockname strings, each null when its key is absent.
 */
package com.evtanix.android.weituo.conditionorder.data;

import com.google.gson.annotations.SerializedName;

public class ExtendsBean {

    @SerializedName("marketid")
    private String mMarketid;
    @SerializedName("stockname")
    private String mStockname;

    public String getMarketid() {
        return mMarketid;
    }

    public void setMarketid(String mMarketid) {
        this.mMarketid = mMarketid;
    }

    public String getStockname() {
        return mStockname;
    }

    public void setStockname(String mStockname) {
        this.mStockname = mStockname;
    }
}
