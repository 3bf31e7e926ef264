package com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.model.data;

import com.google.gson.annotations.SerializedName;

/** One topic of the tongshunhao feed's "today hot" card: its title, link and statistics resource id. */
public class TodayHotItem {

    @SerializedName("title")
    private String mTitle;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("webrsid")
    private String mWebrsid;

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getWebrsid() {
        return mWebrsid;
    }
}
