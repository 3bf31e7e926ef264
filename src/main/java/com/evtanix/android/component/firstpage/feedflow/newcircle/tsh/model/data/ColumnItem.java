/*
 * Gson-mapped entry of a column list, one per element of the data array in ColumnData, holding its
 * intro text, route string, cover picture address, title and a newswebrsid value, all as strings.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * 栏目信息
 */
public class ColumnItem {
    @SerializedName("intro")
    private String mIntro;      // 简介
    @SerializedName("newsurl")
    private String mNewsurl;    // 路由
    /**
     * Kept as the raw string from the newswebrsid key; like every field here it is null when that
     * key is missing from the element.
     */
    @SerializedName("newswebrsid") 
    private String mNewswebrsid;
    @SerializedName("pic_url")
    private String mPicUrl;     // 封面
    @SerializedName("title")
    private String mTitle;      // 名称

    public String getIntro() {
        return mIntro;
    }

    public void setIntro(String intro) {
        mIntro = intro;
    }

    public String getNewsurl() {
        return mNewsurl;
    }

    public void setNewsurl(String newsurl) {
        mNewsurl = newsurl;
    }

    public String getNewswebrsid() {
        return mNewswebrsid;
    }

    public void setNewswebrsid(String newswebrsid) {
        mNewswebrsid = newswebrsid;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public void setPicUrl(String picUrl) {
        mPicUrl = picUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
