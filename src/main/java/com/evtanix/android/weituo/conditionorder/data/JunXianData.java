package com.evtanix.android.weituo.conditionorder.data;

/**
 * The moving-average condition: the chosen line.
 */
public class JunXianData {

    private String mJunXian;

    public String getJunXian() {
        return mJunXian;
    }

    public void setJunXian(String mJunXian) {
        this.mJunXian = mJunXian;
    }
}
