package com.evtanix.android.component.fenshitab.danmaku.interaction;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** The reply of the danmaku style list request: error code and message, and the user's styles. */
public class DanmakuStyleResultModel {
    /**
     * Gson matches these JSON names, not the field names. Missing keys leave errorCode 0 and the
     * lists and strings null.
     */
    @SerializedName("error_code")
    private int errorCode;
    @SerializedName("error_msg")
    private String errorMsg;
    @SerializedName("data")
    private List<DanmakuStyleModel> styleModelList;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<DanmakuStyleModel> getStyleModelList() {
        return styleModelList;
    }
}
