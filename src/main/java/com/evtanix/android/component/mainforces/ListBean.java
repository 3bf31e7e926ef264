package com.evtanix.android.component.mainforces;

/**
 * One main-force trade of the list, as the JSON list gives it: trade type ("1" buy, "2" sell),
 * volume, value and average price (decimal strings) and the trade time.
 */
public class ListBean {
    /**
     * There are no setters; the JSON parser fills the fields by name. All values are strings, so
     * parse them before doing arithmetic.
     */
    private String tradetype;
    private String volume;
    private String value;
    private String avgprice;
    private String ctime;

    public String getTradetype() {
        return tradetype;
    }

    public String getVolume() {
        return volume;
    }

    public String getValue() {
        return value;
    }

    public String getAvgprice() {
        return avgprice;
    }

    public String getCtime() {
        return ctime;
    }
}
