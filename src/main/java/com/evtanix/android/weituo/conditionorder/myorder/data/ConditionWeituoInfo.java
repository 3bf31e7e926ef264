/*
 * Holds one entrust record tied to a condition order, filled by Gson. WeituoInfoQueryClient passes
 * the text under the reply's result key to JsonUtils.fromJson with this class, then hands the
 * object to its listener's onSuccess. Each @SerializedName ties a lower-case JSON key to an
 * m-prefixed field, so Java field names can change freely while the annotation strings must match
 * the server keys exactly. The getters and setters are plain field access with no conversion or
 * validation.
 */
package com.evtanix.android.weituo.conditionorder.myorder.data;

import com.google.gson.annotations.SerializedName;

public class ConditionWeituoInfo {

    /**
     * Gson reads the annotation string rather than the field name, so this key decides which JSON
     * value lands in the field.
     */
    @SerializedName("businessamount")
    private int mBusinessAmount;//成交数量
    @SerializedName("businessprice")
    private double mBusinessPrice;//成交价格
    @SerializedName("cancelamount")
    private int mCancelAmount;//撤销数量
    @SerializedName("clientid")
    private String mClientId;//客户id
    @SerializedName("conditionno")
    private String mConditionNo;//条件单号
    @SerializedName("createtime")
    private String mCreateTime;//创建时间
    /**
     * Gson matches keys character for character, so this annotation must stay entrustamont exactly
     * as written for the quantity to be read; the getter and setter keep the same spelling.
     */
    @SerializedName("entrustamont")
    private int mEntrustAmont;//委托数量
    /**
     * Nothing in this class interprets these two ints; Gson only copies them from the JSON, and
     * they are read back through their getters.
     */
    @SerializedName("entrustconfirm")
    private int mEntrustConfirm;
    @SerializedName("entrustdate")
    private int mEntrustDate;
    @SerializedName("entrustno")
    private String mEntrustNo;//委托编号
    /**
     * Prices are held as double and quantities as int, so a quantity key must arrive as a whole
     * number for Gson to fill its int field.
     */
    @SerializedName("entrustprice")
    private double mEntrustPrice;//委托价格
    @SerializedName("entruststatus")
    private int mEntrustStatus;//委托状态
    @SerializedName("entrusttype")
    private int mEntrustType;//委托类型
    @SerializedName("execinfo")
    private String mExecInfo;//执行说明
    @SerializedName("funcid")
    private String mFuncId;//功能号
    @SerializedName("marketcode")
    private String mMarketCode;//市场代码
    @SerializedName("stockcode")
    private String mStockCode;//证券代码

    /**
     * A key missing from the JSON leaves its field at the Java default, so these getters then
     * return 0, 0.0 or null rather than failing.
     */
    public int getBusinessAmount() {
        return mBusinessAmount;
    }

    public void setBusinessAmount(int mBusinessAmount) {
        this.mBusinessAmount = mBusinessAmount;
    }

    public double getBusinessPrice() {
        return mBusinessPrice;
    }

    public void setBusinessPrice(double mBusinessPrice) {
        this.mBusinessPrice = mBusinessPrice;
    }

    public int getCancelAmount() {
        return mCancelAmount;
    }

    public void setCancelAmount(int mCancelAmount) {
        this.mCancelAmount = mCancelAmount;
    }

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String mClientId) {
        this.mClientId = mClientId;
    }

    public String getConditionNo() {
        return mConditionNo;
    }

    public void setConditionNo(String mConditionNo) {
        this.mConditionNo = mConditionNo;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public int getEntrustAmont() {
        return mEntrustAmont;
    }

    public void setEntrustAmont(int mEntrustAmont) {
        this.mEntrustAmont = mEntrustAmont;
    }

    public int getEntrustConfirm() {
        return mEntrustConfirm;
    }

    public void setEntrustConfirm(int mEntrustConfirm) {
        this.mEntrustConfirm = mEntrustConfirm;
    }

    public int getEntrustDate() {
        return mEntrustDate;
    }

    public void setEntrustDate(int mEntrustDate) {
        this.mEntrustDate = mEntrustDate;
    }

    public String getEntrustNo() {
        return mEntrustNo;
    }

    public void setEntrustNo(String mEntrustNo) {
        this.mEntrustNo = mEntrustNo;
    }

    public double getEntrustPrice() {
        return mEntrustPrice;
    }

    public void setEntrustPrice(double mEntrustPrice) {
        this.mEntrustPrice = mEntrustPrice;
    }

    public int getEntrustStatus() {
        return mEntrustStatus;
    }

    public void setEntrustStatus(int mEntrustStatus) {
        this.mEntrustStatus = mEntrustStatus;
    }

    public int getEntrustType() {
        return mEntrustType;
    }

    public void setEntrustType(int mEntrustType) {
        this.mEntrustType = mEntrustType;
    }

    public String getExecInfo() {
        return mExecInfo;
    }

    public void setExecInfo(String mExecInfo) {
        this.mExecInfo = mExecInfo;
    }

    public String getFuncId() {
        return mFuncId;
    }

    public void setFuncId(String mFuncId) {
        this.mFuncId = mFuncId;
    }

    public String getMarketCode() {
        return mMarketCode;
    }

    public void setMarketCode(String mMarketCode) {
        this.mMarketCode = mMarketCode;
    }

    public String getStockCode() {
        return mStockCode;
    }

    public void setStockCode(String mStockCode) {
        this.mStockCode = mStockCode;
    }
}
