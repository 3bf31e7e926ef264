/*
 * Holds a boolean flag and a range string as a plain bean; the range stays text and is never
 * parsed here.
 */
package com.evtanix.android.weituo.conditionorder.data;

public class ZhangDieFuData {

    private boolean mUpOrDown;
    private String mRange;

    public boolean isUpOrDown() {
        return mUpOrDown;
    }

    public void setUpOrDown(boolean upOrDown) {
        this.mUpOrDown = upOrDown;
    }

    public String getRange() {
        return mRange;
    }

    public void setRange(String range) {
        this.mRange = range;
    }
    
}
