/*
 * Gson-mapped reply to a follow-status request, carrying an error code, an error message and a
 * result value.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.model.data;

import com.google.gson.annotations.SerializedName;

public class FollowStatusData {
    @SerializedName("errorCode")
    private Long mErrorCode;
    @SerializedName("errorMsg")
    private String mErrorMsg;
    /**
     * A boxed Long like mErrorCode, so both are null when their key is absent, and unboxing either
     * to long would throw NullPointerException.
     */
    @SerializedName("result")
    private Long mResult;

    public Long getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(Long errorCode) {
        mErrorCode = errorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        mErrorMsg = errorMsg;
    }

    public Long getResult() {
        return mResult;
    }

    public void setResult(Long result) {
        mResult = result;
    }
}
