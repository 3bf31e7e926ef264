/*
 * Gson-mapped response for a column list: the four fields take the JSON keys code, data, msg and
 * time, and each element of the data array becomes a ColumnItem read through plain getters and
 * setters.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.model.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ColumnData {
    @SerializedName("code")
    private String mCode;               
    @SerializedName("data")
    private List<ColumnItem> mColumnItems;
    @SerializedName("msg")
    private String mMsg;                
    @SerializedName("time")
    private String mTime;               

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public List<ColumnItem> getColumnItems() {
        return mColumnItems;
    }

    public void setColumnItems(List<ColumnItem> columnItems) {
        mColumnItems = columnItems;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }
}
