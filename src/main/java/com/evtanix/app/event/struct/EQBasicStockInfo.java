/*
 * Holds a stock's identity (name, code, market id and market type) along with an optional price,
 * order data and extra string parameters, and converts it into a StockItem. equals, hashCode and
 * isSameStockInfo compare only the code and the market id. The copy constructor, clone,
 * cloneStockInfo and transfer each copy a different set of fields, so pick the one whose set the
 * receiver needs.
 */
package com.evtanix.app.event.struct;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.FundUtils;
import unnamed.StockItem;
import unnamed.Logger2;
import unnamed.StringUtils2;

public class EQBasicStockInfo implements Serializable, Cloneable {

    public String mStockName;
    public String mStockCode;
    public String mPrice;
    public String mMarket;

    public int mMarketType = 0;
    public int mStockType = 0;

    public String mStockPingY;

    /**
     * Defaults to true. Of the copy paths, only clone carries it over.
     */
    private boolean mJumpNeedMarketId = true;

    public int mWTOrderNum;

    public String mWtAmount;
    public String mFzAmount;
    public HashMap<String, String> mMoreParams;

    public static final String PARAMS_KEY_LOGO_TYPE = "logoType";
    public static final String PARAMS_KEY_SHOWCODE = "showcode";
    public static final String PARAMS_KEY_STOCK_ATTR = "stockAttr";

    public static final String PARAMS_KEY_GNW = "gnw";


    public EQBasicStockInfo() {
    }

    public EQBasicStockInfo(EQBasicStockInfo stockInfo) {
        this.mStockName = stockInfo.mStockName;
        this.mStockCode = stockInfo.mStockCode;
        this.mPrice = stockInfo.mPrice;
        this.mMarket = stockInfo.mMarket;
        this.mMarketType = stockInfo.mMarketType;
        // Shares the source's map rather than copying it, so a later put through either object
        // shows in both. Stock type, pinyin, order count and amounts are not copied.
        if (stockInfo.mMoreParams != null) {
            this.mMoreParams = stockInfo.getMoreParams();
        }
    }

    public EQBasicStockInfo(String stockName, String stockCode) {
        this.mStockName = stockName;
        this.mStockCode = stockCode;
    }

    public EQBasicStockInfo(String stockName, String stockCode, int marketType) {
        this.mStockName = stockName;
        this.mStockCode = stockCode;
        this.mMarketType = marketType;
    }

    public EQBasicStockInfo(String stockName, String stockCode, String market) {
        this.mStockName = stockName;
        this.mStockCode = stockCode;
        this.mMarket = market;
    }

    public EQBasicStockInfo(String stockName, String stockCode, String market, String pinYin) {
        this.mStockName = stockName;
        this.mStockCode = stockCode;
        this.mMarket = market;
        this.mStockPingY = pinYin;
    }

    /**
     * Returns false for null, blank, the text "null", "-1" or "--". The literal checks compare the
     * untrimmed value, so " --" counts as valid.
     */
    public boolean isMarketIdValiable() {
        if (mMarket == null || "".equals(mMarket.trim()) || "null".equals(mMarket) || "-1".equals(mMarket) || "--".equals(mMarket)) {
            return false;
        }
        return true;
    }

    /**
     * Same rules as the market check, except that "-1" counts as valid; the code check below works
     * the same way.
     */
    public boolean isStockNameValiable() {
        if (mStockName == null || "".equals(mStockName.trim()) || "null".equals(mStockName) || "--".equals(mStockName)) {
            return false;
        }
        return true;
    }

    public boolean isStockCodeValiable() {
        if (mStockCode == null || "".equals(mStockCode.trim()) || "null".equals(mStockCode) || "--".equals(mStockCode)) {
            return false;
        }
        return true;
    }

    /**
     * True only when mPrice passes StringUtils2.isValid and the order count is above zero;
     * clearPriceAndOrderNumData resets both, which makes this false.
     */
    public boolean isNeedFillPriceAndOrderNum() {
        return (StringUtils2.isValid(mPrice) && (mWTOrderNum > 0));
    }

    public void clearPriceAndOrderNumData() {
        mPrice = null;
        mWTOrderNum = 0;
    }

    public void setMoreParams(HashMap<String, String> params) {
        mMoreParams = params;
    }

    public HashMap<String, String> getMoreParams() {
        return mMoreParams;
    }

    public String getStockCode() {
        return mStockCode;
    }

    /**
     * Returns the default when the map is null, when the key is missing, or when the key maps to
     * null.
     */
    public String getMoreParamValue(String key, String defaultValue) {
        if (mMoreParams != null) {
            String result = mMoreParams.get(key);
            if (result != null) {
                defaultValue = result;
            }
        }
        return defaultValue;
    }

    @Override
    public Object clone() {
        // Object.clone makes a shallow copy, so the strings and mMoreParams are shared with the
        // original. If cloning fails, the exception is logged and this same instance is returned.
        Object mBasicStockInfo = this;
        try {
            mBasicStockInfo = super.clone();
        } catch (CloneNotSupportedException e) {
            Logger2.printStackTrace(e);
        }
        return mBasicStockInfo;

    }

    /**
     * Compares the code and the market id and ignores the name; TextUtils.equals treats two nulls
     * as equal. Returns false for a null argument.
     */
    public boolean isSameStockInfo(EQBasicStockInfo stockInfo) {
        return stockInfo != null && TextUtils.equals(this.mStockCode, stockInfo.mStockCode)
                && TextUtils.equals(this.mMarket, stockInfo.mMarket);
    }

    public EQBasicStockInfo cloneStockInfo() {
        // Always builds a plain EQBasicStockInfo, even when called on a subclass, and leaves out
        // mMoreParams, stock type and pinyin.
        EQBasicStockInfo basicStockInfo = new EQBasicStockInfo();
        basicStockInfo.mStockName = mStockName;
        basicStockInfo.mStockCode = mStockCode;
        basicStockInfo.mPrice = mPrice;
        basicStockInfo.mMarket = mMarket;
        basicStockInfo.mMarketType = mMarketType;
        return basicStockInfo;
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("StockName: ");
        if (mStockName != null) {
            stringBuffer.append(mStockName).append(" StockCode: ");
        } else {
            stringBuffer.append("null").append(" StockCode: ");
        }
        if (mStockCode != null) {
            stringBuffer.append(mStockCode).append(" mMarketid: ");
        } else {
            stringBuffer.append("null").append(" mMarketid: ");
        }
        if (mMarket != null) {
            stringBuffer.append(mMarket);
        } else {
            stringBuffer.append("null");
        }
        return stringBuffer.toString();
    }

    public boolean isJumpNeedMarketId() {
        return mJumpNeedMarketId;
    }

    public void setJumpNeedMarketId(boolean jumpNeedMarketId) {
        this.mJumpNeedMarketId = jumpNeedMarketId;
    }

    public boolean isCWFund() {
        // Passes an empty string when there is no "gnw" parameter; FundUtils.isCWFund gives the
        // answer.
        String value = getMoreParamValue(PARAMS_KEY_GNW, "");
        return FundUtils.isCWFund(value);
    }

    public static StockItem transfer(EQBasicStockInfo stockInfo) {
        // Returns null for null input. mPrice, mWTOrderNum and mWtAmount are not carried into the
        // StockItem.
        if (stockInfo == null) {
            return null;
        }
        StockItem temp = new StockItem();
        temp.stockCode = stockInfo.mStockCode;
        temp.stockName = stockInfo.mStockName;
        temp.stockType = stockInfo.mStockType;
        temp.pinyin = stockInfo.mStockPingY;
        temp.marketId = stockInfo.mMarket;
        temp.fzAmount = stockInfo.mFzAmount;
        temp.marketType = stockInfo.mMarketType;
        return temp;
    }

    @Override
    public int hashCode() {
        // Concatenates the code and the market id, so a null becomes the text "null"; code "ABC"
        // with market "X" hashes as "ABCX". Equal objects get equal hashes because equals uses the
        // same two fields.
        return (mStockCode + mMarket).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Because of instanceof, a subclass instance equals a base instance that has the same code
        // and market id.
        if (o instanceof EQBasicStockInfo) {
            EQBasicStockInfo info = (EQBasicStockInfo) o;
            return (TextUtils.equals(mStockCode, info.mStockCode) && TextUtils.equals(mMarket, info.mMarket));
        } else {
            return false;
        }
    }
}
