/*
 * Holds four string values, KuiSun, YingLi, CCCB and CCYK, as a plain bean with a setter and
 * getter for each and no validation.
 */
package com.evtanix.android.weituo.conditionorder.data;

public class ZhiYingZhiSunData {

    private String mKuiSun;
    private String mYingLi;
    private String mCCCB;
    private String mCCYK;

    /**
     * Returns the value written by setKuiSun.
     */
    public String getmKuiSun() {
        return mKuiSun;
    }

    public void setKuiSun(String kuiSun) {
        this.mKuiSun = kuiSun;
    }

    public String getYingLi() {
        return mYingLi;
    }

    public void setYingLi(String yingLi) {
        this.mYingLi = yingLi;
    }

    public String getCCCB() {
        return mCCCB;
    }

    public void setCCCB(String cCCB) {
        this.mCCCB = cCCB;
    }

    public String getCCYK() {
        return mCCYK;
    }

    public void setCCYK(String cCYK) {
        this.mCCYK = cCYK;
    }

}
