/*
 * Gson-mapped danmaku template holding its text content, a numeric stock type and a type string.
 */
package com.evtanix.android.component.fenshitab.danmaku.interaction;

import com.google.gson.annotations.SerializedName;

public class DanmakuTemplateBean {
    @SerializedName("content")
    public String content;
    @SerializedName("stockType")
    public int stockType;
    @SerializedName("type")
    public String type;
}
