/*
 * Gson-mapped item of a ContentList's data array, holding three strings and a Boolean behind plain
 * getters and setters.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.gz.model.data;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("channelimg")
    private String mChannelimg;

    @SerializedName("channelurl")
    private String mChannelurl;

    @SerializedName("fid")
    private String mFid;

    /**
     * Boxed Boolean, so it is null when ischarge is absent, and unboxing it in a condition then
     * throws a NullPointerException.
     */
    @SerializedName("ischarge")
    private Boolean mIscharge;

    public String getChannelimg() {
        return mChannelimg;
    }

    public void setChannelimg(String channelimg) {
        mChannelimg = channelimg;
    }

    public String getChannelurl() {
        return mChannelurl;
    }

    public void setChannelurl(String channelurl) {
        mChannelurl = channelurl;
    }

    public String getFid() {
        return mFid;
    }

    public void setFid(String fid) {
        mFid = fid;
    }

    public Boolean getIscharge() {
        return mIscharge;
    }

    public void setIscharge(Boolean ischarge) {
        mIscharge = ischarge;
    }

}
