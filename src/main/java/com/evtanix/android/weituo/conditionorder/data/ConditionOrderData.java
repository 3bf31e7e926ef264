/*
 * Display-side copy of one Condition: the constructor snapshots every field at once, widening the
 * JSON ints to long and parsing the execinfo and extend text through DataParse into ExecInfoBean
 * and ExtendsBean. DataParse.parseConditionJson builds one of these per Condition, and
 * ConditionOrderDataManager stores them in its three lists and matches them by getConditionNo.
 * Later edits to the source Condition are not reflected, since nothing links back to it. The
 * long-valued accessors use boxed Long, so values are boxed on read and unboxed on write.
 */
package com.evtanix.android.weituo.conditionorder.data;

public class ConditionOrderData {

    private long mAdditionordertimes;
    private String mClientid;
    private String mCondition;
    private String mConditioninfo;
    private String mConditionNo;
    private long mConditiontype;
    private long mCreatedate;
    private String mCreatetime;
    private String mDividenddealway;
    /*
     * 交易委托方式
     * */
    private String mEntrustMode;
    private long mEntrusttype;
    private long mExecamount;
    private String mExecamounttype;
    /**
     * Null when the source execinfo text was null or empty, because parseExecInfoJson returns null
     * before calling JsonUtils.
     */
    private ExecInfoBean mExecinfo;
    private Double mExecmoney;
    private Double mExecprice;
    private String mExecpricetype;
    private long mExpiredate;
    /**
     * Parsed from the source extend text and null when that text was null or empty. Its accessors
     * are named getExtend and setExtend, not after this field.
     */
    private ExtendsBean mExtendsBean;
    private Double mFloatprice;
    private String mFundaccount;
    private String mMarketcode;
    private String mStatus;
    private String mStockaccount;
    private String mStockcode;
    private long mTriggerdate;
    private String mTriggertime;
    private String mTriggertips;

    /**
     * Stays int, unlike the other integer fields, which are long here.
     */
    private int mStrategyid;

    /**
     * The condition argument must be non-null, or the first getter call on it throws
     * NullPointerException. Example: an execamount of 500 read as int becomes 500L here, and an
     * empty execinfo string leaves mExecinfo null.
     */
    public ConditionOrderData(Condition condition) {
        mAdditionordertimes = condition.getAdditionordertimes();
        mClientid = condition.getClientid();
        mCondition = condition.getCondition();
        mConditioninfo = condition.getConditioninfo();
        mConditionNo = condition.getConditionNo();
        mConditiontype = condition.getConditiontype();
        mCreatedate = condition.getCreatedate();
        mCreatetime = condition.getCreatetime();
        mDividenddealway = condition.getDividenddealway();
        mEntrusttype = condition.getEntrusttype();
        mExecamount = condition.getExecamount();
        mExecamounttype = condition.getExecamounttype();
        // JSON parsing happens here, once per record, so building a large list parses every
        // execinfo and extend string up front.
        mExecinfo = DataParse.parseExecInfoJson(condition.getExecinfo());
        mExecmoney = condition.getExecmoney();
        mExecprice = condition.getExecprice();
        mExecpricetype = condition.getExecpricetype();
        mExpiredate = condition.getExpiredate();
        mExtendsBean = DataParse.parseExtendJson(condition.getExtend());
        mFloatprice = condition.getFloatprice();
        mFundaccount = condition.getFundaccount();
        mMarketcode = condition.getMarketcode();
        mStatus = condition.getStatus();
        mStockaccount = condition.getStockaccount();
        mStockcode = condition.getStockcode();
        mTriggerdate = condition.getTriggerdate();
        mTriggertime = condition.getTriggertime();
        mTriggertips = condition.getTriggertips();
        mEntrustMode = condition.getEntrustMode();
        mStrategyid = condition.getStrategyid();
    }

    /**
     * Returns the primitive field boxed into a Long, so this and the other Long getters never
     * return null; an absent JSON value shows up as 0L.
     */
    public Long getAdditionordertimes() {
        return mAdditionordertimes;
    }

    /**
     * The Long argument is unboxed on assignment, so passing null throws NullPointerException; the
     * same holds for every Long setter here.
     */
    public void setAdditionordertimes(Long mAdditionordertimes) {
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
     * ConditionOrderDataManager.getConditionOrder and deleteConditionOrder compare this value with
     * equals; a null value here never matches.
     */
    public String getConditionNo() {
        return mConditionNo;
    }

    public void setConditionNo(String mConditionNo) {
        this.mConditionNo = mConditionNo;
    }

    public Long getConditiontype() {
        return mConditiontype;
    }

    public void setConditiontype(Long mConditiontype) {
        this.mConditiontype = mConditiontype;
    }

    public Long getCreatedate() {
        return mCreatedate;
    }

    public void setCreatedate(Long mCreatedate) {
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

    public Long getEntrusttype() {
        return mEntrusttype;
    }

    public void setEntrusttype(Long mEntrusttype) {
        this.mEntrusttype = mEntrusttype;
    }

    public Long getExecamount() {
        return mExecamount;
    }

    public void setExecamount(Long mExecamount) {
        this.mExecamount = mExecamount;
    }

    public String getExecamounttype() {
        return mExecamounttype;
    }

    public void setExecamounttype(String mExecamounttype) {
        this.mExecamounttype = mExecamounttype;
    }

    /**
     * Callers must check for null before reading ExecInfoBean fields, because an empty execinfo
     * source produces no bean.
     */
    public ExecInfoBean getExecinfo() {
        return mExecinfo;
    }

    public void setExecinfo(ExecInfoBean mExecinfo) {
        this.mExecinfo = mExecinfo;
    }

    /**
     * Returns the Double copied from Condition, which is null when execmoney was absent; unboxing
     * it without a check throws NullPointerException.
     */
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

    public Long getExpiredate() {
        return mExpiredate;
    }

    public void setExpiredate(Long mExpiredate) {
        this.mExpiredate = mExpiredate;
    }

    /**
     * Callers must check for null, because an empty extend source produces no ExtendsBean and the
     * stock name and market id are then unavailable.
     */
    public ExtendsBean getExtend() {
        return mExtendsBean;
    }

    public void setExtend(ExtendsBean mExtendsBean) {
        this.mExtendsBean = mExtendsBean;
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

    public Long getTriggerdate() {
        return mTriggerdate;
    }

    public void setTriggerdate(Long mTriggerdate) {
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

    /**
     * Takes an int, unlike the Long setters, so there is no unboxing and no null case.
     */
    public void setStrategyid(int mStrategyid) {
        this.mStrategyid = mStrategyid;
    }

    public int getStrategyid() {
        return mStrategyid;
    }
}
