/*
 * A stock info for trade entry that adds a market code for price-step rules, eight text slots,
 * tags, a lot size and an order status. copyFrom fills the inherited fields from another stock
 * info. computePriceStep works out the tick size from the market code set by setMarket and the
 * given price, then stores it.
 */
package com.evtanix.app.event.struct;

import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

public class TrasactionStockInfo extends EQBasicStockInfo {

    private double priceStep;
    /**
     * Separate from the inherited mMarket. Only setMarket writes it, copyFrom does not, and
     * computePriceStep reads only this field.
     */
    private String market;
    private boolean autoFlag = false;
    private boolean extraFlag = false;
    private String firstInfo;
    private String secondInfo;
    private String thirdInfo;
    private String fourthInfo;
    private String fifthInfo;
    private String sixthInfo;
    private String seventhInfo;
    private String eighthInfo;
    /**
     * Defaults: lot size 1, and order status -1 until setOrderStatus is called.
     */
    private int lotSize = 1;
    private List<String> tags = new ArrayList<String>();
    private int orderStatus = -1;

    public void setMarket(String market) {
        this.market = market;
    }

    public double computePriceStep(boolean isHigh, double price) {
        // A null market skips the "HK" branch. "HK" uses getMinPriceStep; otherwise, if
        // HexinUtils.isSupportA50Transaction accepts this object, the step is a fixed 2.5;
        // otherwise getMeiPriceStep is used. The chosen step is kept in priceStep and returned.
        if ("HK".equals(market)) {
            priceStep = HexinUtils.getMinPriceStep(price, isHigh);
        } else if (HexinUtils.isSupportA50Transaction(this)) {
            priceStep = 2.5;
        } else {
            priceStep = HexinUtils.getMeiPriceStep(price, isHigh);
        }
        return priceStep;
    }

    public void setSeventhInfo(String o) {
        seventhInfo = o;
    }

    public void setEighthInfo(String o) {
        eighthInfo = o;
    }

    public void setAutoFlag(boolean isYes) {
        autoFlag = isYes;
    }

    public void setExtraFlag(boolean isYes) {
        extraFlag = isYes;
    }

    /**
     * Appends in call order and keeps duplicates.
     */
    public void addTag(String label) {
        tags.add(label);
    }



    public void copyFrom(EQBasicStockInfo item) {
        // mMoreParams is shared by reference with the source, and mMarketType itself is not
        // copied.
        mMarket = item.mMarket;
        mStockCode = item.mStockCode;
        mStockName = item.mStockName;
        mMoreParams = item.mMoreParams;
        mWTOrderNum = item.mWTOrderNum;
        mPrice = item.mPrice;
        mStockPingY = item.mStockPingY;
        lotSize = item.mMarketType;
        mWtAmount = item.mWtAmount;
        mFzAmount = item.mFzAmount;
        mStockType = item.mStockType;
    }

    public String getFirstInfo() {
        return firstInfo;
    }

    public void setFirstInfo(String firstInfo) {
        this.firstInfo = firstInfo;
    }

    public String getSecondInfo() {
        return secondInfo;
    }

    public void setSecondInfo(String secondInfo) {
        this.secondInfo = secondInfo;
    }

    public String getThirdInfo() {
        return thirdInfo;
    }

    public void setThirdInfo(String thirdInfo) {
        this.thirdInfo = thirdInfo;
    }

    public void setFourthInfo(String o) {
        fourthInfo = o;
    }

    public String getFourthInfo() {
        return fourthInfo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getFifthInfo() {
        return fifthInfo;
    }

    public void setFifthInfo(String o) {
        fifthInfo = o;
    }

    public String getSixthInfo() {
        return sixthInfo;
    }

    public void setSixthInfo(String o) {
        sixthInfo = o;
    }
}
