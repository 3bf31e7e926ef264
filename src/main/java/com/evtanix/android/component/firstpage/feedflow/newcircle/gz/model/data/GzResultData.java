/*
 * Top of the parsed response: Gson fills errorCode, errorMsg and result, and callers reach the
 * feed through getResult, then Result.getFeedList and ContentResult.getLists.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.gz.model.data;

import com.google.gson.annotations.SerializedName;

public class GzResultData {

    @SerializedName("errorCode")
    private Long mErrorCode;

    @SerializedName("errorMsg")
    private String mErrorMsg;

    /**
     * No default, so this is null whenever the JSON lacks result, and calling into it then throws.
     */
    @SerializedName("result")
    private Result mResult;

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

    public Result getResult() {
        return mResult;
    }

    public void setResult(Result result) {
        mResult = result;
    }

}
