/*
 * Gson-mapped entry of a ContentList's recommendLists array, holding six strings and a Long behind
 * plain getters and setters. It can be copied with clone, which returns a field-by-field copy.
 * Every field is a String or Long, both immutable, so the copy can be changed through its setters
 * without touching the original.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.gz.model.data;

import com.google.gson.annotations.SerializedName;

import unnamed.Logger2;

public class RecommendList implements Cloneable {

    @SerializedName("fansnum")
    private String mFansnum;

    /**
     * Boxed Long, unlike the String fid in Datum; it is null when the key is absent.
     */
    @SerializedName("fid")
    private Long mFid;

    @SerializedName("img")
    private String mImg;

    @SerializedName("name")
    private String mName;

    @SerializedName("tab")
    private String mTab;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("webrsid")
    private String mWebrsid;

    public String getFansnum() {
        return mFansnum;
    }

    public void setFansnum(String fansnum) {
        mFansnum = fansnum;
    }

    public Long getFid() {
        return mFid;
    }

    public void setFid(Long fid) {
        mFid = fid;
    }

    public String getImg() {
        return mImg;
    }

    public void setImg(String img) {
        mImg = img;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getTab() {
        return mTab;
    }

    public void setTab(String tab) {
        mTab = tab;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getWebrsid() {
        return mWebrsid;
    }

    public void setWebrsid(String webrsid) {
        mWebrsid = webrsid;
    }

    /**
     * Returns Object, so callers cast back to RecommendList; if super.clone throws, the exception
     * is logged and null is returned instead.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (RecommendList) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger2.log(e);
        }
        return o;
    }
}
