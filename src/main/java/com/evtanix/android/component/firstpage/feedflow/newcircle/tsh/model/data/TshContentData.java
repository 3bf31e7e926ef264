/*
 * Gson-mapped envelope of a feed page: an error code and message, a list info string, a total, a
 * trace id and the PageItem list read from pageItems.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.model.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TshContentData {
    /**
     * A boxed Long, so it and mTotal are null when their keys are absent; check for null rather
     * than unboxing.
     */
    @SerializedName("errorCode")
    private Long mErrorCode;                    // 错误码
    @SerializedName("errorMsg")
    private String mErrorMsg;                   // 错误信息(如果有)
    @SerializedName("listInfo")
    private String mListInfo;                   // 拓展信息
    @SerializedName("pageItems")
    private List<PageItem> mPageItems = new ArrayList<>();
    @SerializedName("total")
    private Long mTotal;                        // 总数
    @SerializedName("traceId")
    private String mTraceId ;                   // 链路ID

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

    public String getListInfo() {
        return mListInfo;
    }

    public void setListInfo(String listInfo) {
        mListInfo = listInfo;
    }

    /**
     * Returns the live list, so adding or removing items through it changes this object.
     */
    public List<PageItem> getPageItems() {
        return mPageItems;
    }

    public void setPageItems(List<PageItem> pageItems) {
        mPageItems = pageItems;
    }

    public Long getTotal() {
        return mTotal;
    }

    public void setTotal(Long total) {
        mTotal = total;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public void setTraceId(String traceId) {
        mTraceId = traceId;
    }
}
