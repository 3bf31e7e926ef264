/*
 * Adds stock-move data to the basic stock info: change rate, description, level, status and time.
 * copy duplicates the listed base fields and the move fields but not changeRate, and
 * cloneStockInfo adds changeRate on top.
 */
package com.evtanix.android.component.yidong;

import com.evtanix.app.event.struct.EQBasicStockInfo;

public class YidongStockInfo extends EQBasicStockInfo {
    public double changeRate;
    public String moveDesc;
    public int moveLevel;
    public int moveStatus;
    public String moveTime;


    public YidongStockInfo() {
    }

    /**
     * Leaves moveLevel at 0, and moveTime and changeRate unset.
     */
    public YidongStockInfo(String stockname, String stockcode, String market,
                           String des, int status) {
        super(stockname, stockcode, market);
        moveDesc = des;
        moveStatus = status;
    }

    public YidongStockInfo(String stockname, String stockcode, String market, String time,
                           String des, int status, int level, String mPrice) {
        super(stockname, stockcode, market);
        moveDesc = des;
        moveStatus = status;
        this.moveLevel = level;
        this.moveTime = time;
        // mPrice is an inherited field, set here after the base constructor.
        this.mPrice = mPrice;
    }

    /**
     * Fields are copied by reference; the strings shared this way are immutable.
     */
    public YidongStockInfo copy() {
        YidongStockInfo dst = new YidongStockInfo();
        dst.mStockName = mStockName;
        dst.mStockCode = mStockCode;
        dst.mPrice = mPrice;
        dst.mMarket = mMarket;
        dst.mMarketType = mMarketType;
        dst.moveDesc = moveDesc;
        dst.moveStatus = moveStatus;
        dst.moveLevel = moveLevel;
        dst.moveTime = moveTime;
        return dst;
    }

    @Override
    public EQBasicStockInfo cloneStockInfo() {
        YidongStockInfo dst = copy();
        dst.changeRate = changeRate;
        return dst;
    }
}
