/*
 * Raw condition-order record as Gson reads it from the JSON "condition" array, with each field
 * bound by its SerializedName key rather than by its Java name. Numeric keys land in int or Double
 * fields, while execinfo and extend stay as unparsed JSON text. The ConditionOrderData constructor
 * reads every getter once, widening the ints to long and handing execinfo and extend to DataParse
 * to become ExecInfoBean and ExtendsBean. Gson writes the fields directly, so the setters serve
 * other callers only.
 */
package com.evtanix.android.weituo.conditionorder.data;

import com.google.gson.annotations.SerializedName;

public class Condition {

    /**
     * Primitive int fields such as this one read 0 when the key is missing from the JSON, so a
     * real 0 cannot be told apart from an absent value.
     */
    @SerializedName("additionordertimes")
    private int mAdditionordertimes;
    @SerializedName("clientid")
    private String mClientid;
    @SerializedName("condition")
    private String mCondition;
    /**
     * Copied into ConditionOrderData as raw text; unlike execinfo and extend, it is never parsed
     * into a bean.
     */
    @SerializedName("conditioninfo")
    private String mConditioninfo;
    /**
     * ConditionOrderDataManager finds and deletes orders by this key. It is read through
     * getConditionNo, whose capitalisation differs from setConditionno.
     */
    @SerializedName("conditionno")
    private String mConditionno;
    @SerializedName("conditiontype")
    private int mConditiontype;
    /**
     * The date arrives as an int while createtime arrives as a string; ConditionOrderData widens
     * the int to long.
     */
    @SerializedName("createdate")
    private int mCreatedate;
    @SerializedName("createtime")
    private String mCreatetime;
    @SerializedName("dividenddealway")
    private String mDividenddealway;
    /*
     * 交易委托方式
     * */
    @SerializedName("entrustmode")
    private String mEntrustMode;
    /**
     * entrusttype is an int here while entrustmode above is a string; both are copied, and the int
     * is widened to long.
     */
    @SerializedName("entrusttype")
    private int mEntrusttype;
    @SerializedName("execamount")
    private int mExecamount;
    @SerializedName("execamounttype")
    private String mExecamounttype;
    /**
     * Raw JSON text, not a bean: DataParse.parseExecInfoJson turns it into an ExecInfoBean, and
     * null or empty text yields a null bean.
     */
    @SerializedName("execinfo")
    private String mExecinfo;
    /**
     * Boxed Double fields such as this one, execprice and floatprice stay null when the key is
     * missing, and that null is carried into ConditionOrderData unchanged.
     */
    @SerializedName("execmoney")
    private Double mExecmoney;
    @SerializedName("execprice")
    private Double mExecprice;
    @SerializedName("execpricetype")
    private String mExecpricetype;
    @SerializedName("expiredate")
    private int mExpiredate;
    /**
     * Raw JSON text whose marketid and stockname keys DataParse.parseExtendJson maps into an
     * ExtendsBean; null or empty text yields null.
     */
    @SerializedName("extend")
    private String mExtend;
    @SerializedName("floatprice")
    private Double mFloatprice;
    @SerializedName("fundaccount")
    private String mFundaccount;
    @SerializedName("marketcode")
    private String mMarketcode;
    /**
     * Status is kept as a string here and in ConditionOrderData; the manager never reads it,
     * because callers choose a list by the whitch selector instead.
     */
    @SerializedName("status")
    private String mStatus;
    @SerializedName("stockaccount")
    private String mStockaccount;
    @SerializedName("stockcode")
    private String mStockcode;
    @SerializedName("triggerdate")
    private int mTriggerdate;
    @SerializedName("triggertime")
    private String mTriggertime;
    @SerializedName("triggertips")
    private String mTriggertips;
    /**
     * Kept as int here and also as int in ConditionOrderData, unlike the other int fields, which
     * are widened to long there.
     */
    @SerializedName("strategyid")
    private int mStrategyid;

    public int getAdditionordertimes() {
        return mAdditionordertimes;
    }

    public void setAdditionordertimes(int mAdditionordertimes) {
        this.mAdditionordertimes = mAdditionordertimes;
    }

    public String getClientid() {
        return mClientid;
    }

    public void setClientid(String mClientid) {
        this.mClientid = mClientid;
    }

    public String getCondition() {
        return mCondition;
    }

    public void setCondition(String mCondition) {
        this.mCondition = mCondition;
    }

    public String getConditioninfo() {
        return mConditioninfo;
    }

    public void setConditioninfo(String mConditioninfo) {
        this.mConditioninfo = mConditioninfo;
    }

    /**
     * The ConditionOrderData constructor calls this method under this exact name, so renaming it
     * to match setConditionno means changing that call too.
     */
    public String getConditionNo() {
        return mConditionno;
    }

    public void setConditionno(String mConditionno) {
        this.mConditionno = mConditionno;
    }

    public int getConditiontype() {
        return mConditiontype;
    }

    public void setConditiontype(int mConditiontype) {
        this.mConditiontype = mConditiontype;
    }

    public int getCreatedate() {
        return mCreatedate;
    }

    public void setCreatedate(int mCreatedate) {
        this.mCreatedate = mCreatedate;
    }

    public String getCreatetime() {
        return mCreatetime;
    }

    public void setCreatetime(String mCreatetime) {
        this.mCreatetime = mCreatetime;
    }

    public String getDividenddealway() {
        return mDividenddealway;
    }

    public void setDividenddealway(String mDividenddealway) {
        this.mDividenddealway = mDividenddealway;
    }

    public int getEntrusttype() {
        return mEntrusttype;
    }

    public void setEntrusttype(int mEntrusttype) {
        this.mEntrusttype = mEntrusttype;
    }

    public int getExecamount() {
        return mExecamount;
    }

    public void setExecamount(int mExecamount) {
        this.mExecamount = mExecamount;
    }

    public String getExecamounttype() {
        return mExecamounttype;
    }

    public void setExecamounttype(String mExecamounttype) {
        this.mExecamounttype = mExecamounttype;
    }

    public String getExecinfo() {
        return mExecinfo;
    }

    public void setExecinfo(String mExecinfo) {
        this.mExecinfo = mExecinfo;
    }

    public Double getExecmoney() {
        return mExecmoney;
    }

    public void setExecmoney(Double mExecmoney) {
        this.mExecmoney = mExecmoney;
    }

    public Double getExecprice() {
        return mExecprice;
    }

    public void setExecprice(Double mExecprice) {
        this.mExecprice = mExecprice;
    }

    public String getExecpricetype() {
        return mExecpricetype;
    }

    public void setExecpricetype(String mExecpricetype) {
        this.mExecpricetype = mExecpricetype;
    }

    public int getExpiredate() {
        return mExpiredate;
    }

    public void setExpiredate(int mExpiredate) {
        this.mExpiredate = mExpiredate;
    }

    public String getExtend() {
        return mExtend;
    }

    public void setExtend(String mExtend) {
        this.mExtend = mExtend;
    }

    public Double getFloatprice() {
        return mFloatprice;
    }

    public void setFloatprice(Double mFloatprice) {
        this.mFloatprice = mFloatprice;
    }

    public String getFundaccount() {
        return mFundaccount;
    }

    public void setFundaccount(String mFundaccount) {
        this.mFundaccount = mFundaccount;
    }

    public String getMarketcode() {
        return mMarketcode;
    }

    public void setMarketcode(String mMarketcode) {
        this.mMarketcode = mMarketcode;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getStockaccount() {
        return mStockaccount;
    }

    public void setStockaccount(String mStockaccount) {
        this.mStockaccount = mStockaccount;
    }

    public String getStockcode() {
        return mStockcode;
    }

    public void setStockcode(String mStockcode) {
        this.mStockcode = mStockcode;
    }

    public int getTriggerdate() {
        return mTriggerdate;
    }

    public void setTriggerdate(int mTriggerdate) {
        this.mTriggerdate = mTriggerdate;
    }

    public String getTriggertime() {
        return mTriggertime;
    }

    public void setTriggertime(String mTriggertime) {
        this.mTriggertime = mTriggertime;
    }

    public String getTriggertips() {
        return mTriggertips;
    }

    public void setTriggertips(String mTriggertips) {
        this.mTriggertips = mTriggertips;
    }

    public void setEntrustMode(String mEntrustMode) {
        this.mEntrustMode = mEntrustMode;
    }

    public String getEntrustMode() {
        return mEntrustMode;
    }

    public void setStrategyid(int mStrategyid) {
        this.mStrategyid = mStrategyid;
    }

    public int getStrategyid() {
        return mStrategyid;
    }
}
