/*
 * Gson target for the execinfo JSON text of a Condition, built by DataParse.parseExecInfoJson.
 * Keys use snake_case names bound through SerializedName, and every field is a string, including
 * amount, price, date and time, so callers must convert numbers themselves. Any key missing from
 * the JSON leaves its getter returning null.
 */
package com.evtanix.android.weituo.conditionorder.data;

import com.google.gson.annotations.SerializedName;

public class ExecInfoBean {
    @SerializedName("confirm_flag")
    private String mConfirmFlag;
    /**
     * Amount and price arrive as text, so converting them to numbers fails on null, empty or
     * non-numeric strings and needs a guard at the caller.
     */
    @SerializedName("entrust_amount")
    private String mEntrustAmount;
    /**
     * Date and time are two separate strings, so the caller has to assemble any combined
     * timestamp.
     */
    @SerializedName("entrust_date")
    private String mEntrustDate;
    @SerializedName("entrust_no")
    private String mEntrustNo;
    @SerializedName("entrust_price")
    private String mEntrustPrice;
    @SerializedName("entrust_status")
    private String mEntrustStatus;
    @SerializedName("entrust_time")
    private String mEntrustTime;
    @SerializedName("entrust_type")
    private String mEntrustType;
    @SerializedName("remark")
    private String mRemark;

    public String getConfirmFlag() {
        return mConfirmFlag;
    }

    public void setConfirmFlag(String mConfirmFlag) {
        this.mConfirmFlag = mConfirmFlag;
    }

    public String getEntrustAmount() {
        return mEntrustAmount;
    }

    public void setEntrustAmount(String mEntrustAmount) {
        this.mEntrustAmount = mEntrustAmount;
    }

    public String getEntrustDate() {
        return mEntrustDate;
    }

    public void setEntrustDate(String mEntrustDate) {
        this.mEntrustDate = mEntrustDate;
    }

    public String getEntrustNo() {
        return mEntrustNo;
    }

    public void setEntrustNo(String mEntrustNo) {
        this.mEntrustNo = mEntrustNo;
    }

    public String getEntrustPrice() {
        return mEntrustPrice;
    }

    public void setEntrustPrice(String mEntrustPrice) {
        this.mEntrustPrice = mEntrustPrice;
    }

    public String getEntrustStatus() {
        return mEntrustStatus;
    }

    public void setEntrustStatus(String mEntrustStatus) {
        this.mEntrustStatus = mEntrustStatus;
    }

    public String getEntrustTime() {
        return mEntrustTime;
    }

    public void setEntrustTime(String mEntrustTime) {
        this.mEntrustTime = mEntrustTime;
    }

    public String getEntrustType() {
        return mEntrustType;
    }

    public void setEntrustType(String mEntrustType) {
        this.mEntrustType = mEntrustType;
    }

    public void setRemark(String mRemark) {
        this.mRemark = mRemark;
    }

    public String getRemark() {
        return mRemark;
    }
}
