/*
 * Plain mutable holder for a boolean flag and two strings, with no JSON annotations; the flag
 * starts false and the strings null until their setters are called.
 */
package com.evtanix.android.weituo.conditionorder.data;

public class MACDData {

    private boolean mBuyOrSell;
    private String mJunXian;
    private String mMacd;


    public boolean isBuyOrSell() {
        return mBuyOrSell;
    }

    public void setBuyOrSell(boolean mBuyOrSell) {
        this.mBuyOrSell = mBuyOrSell;
    }

    public String getJunXian() {
        return mJunXian;
    }

    public void setJunXian(String mJunXian) {
        this.mJunXian = mJunXian;
    }

    public String getMacd() {
        return mMacd;
    }

    public void setMacd(String mMacd) {
        this.mMacd = mMacd;
    }
}
