/*
 * Holds titles, texts, image URLs and jump links read from a JSON object by parseJson, and carries
 * them between components as a parcel. Most fields are only set and moved; wxUrl, khOperUrl and
 * wxContent are the only ones with getters.
 */
package com.evtanix.plat.kaihu.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Share implements Parcelable {
    private String khBtnTitle;
    private String khAdvTitle;
    private String khOperUrl;
    private String khLogoUrl;
    private String wxContent;
    private String wbContent;
    private String wxUrl;


    public String getWxUrl() {
        return wxUrl;
    }

    //是否显示投顾按钮
    private boolean showTouguBtn;
    //投顾按钮标题
    private String touguBtnTitle;
    //投顾信息跳转地址
    private String touguJumpUrl;
    //跳转活动地址
    private String activityJumpUrl;
    //跳转活动logo
    private String activityJumpLogo;
    //跳转活动协议
    private String activityJumpProtocol;
    //开户结果页面图片地址
    private String khResultPagePicUrl;
    //开户结果页面文字
    private String khResultPageCharacter;
    //开户结果页面文字链接
    private String khResultPageCharacterLink;
    //开户结果页面链接
    private String khResultPageLink;

    public Share() {
    }

    /**
     * Each key maps to one field. A missing key gives "" through optString, and a null object
     * leaves every field as it was. The JSONException in the signature is never thrown by this
     * body.
     */
    public void parseJson(JSONObject json) throws JSONException {
        if (json != null) {
            this.khBtnTitle = json.optString("kh_btn_title");
            this.khAdvTitle = json.optString("kh_adv_title");
            this.khOperUrl = json.optString("kh_oper_url");
            this.khLogoUrl = json.optString("kh_logo_url");
            this.wxContent = json.optString("wx_content");
            this.wbContent = json.optString("wb_content");
            this.wxUrl = json.optString("wx_url");
            this.touguBtnTitle = json.optString("tougu_btn_title");
            this.touguJumpUrl = json.optString("tougu_jump_url");
            // Only the exact string "1" turns the button on; "true", "0" or a missing key all give
            // false.
            this.showTouguBtn = "1".equals(json.optString("show_tougu_btn"));
            this.activityJumpLogo = json.optString("activity_jump_logo");
            this.activityJumpUrl = json.optString("activity_jump_url");
            this.activityJumpProtocol = json.optString("activity_jump_protocol");
            this.khResultPagePicUrl = json.optString("kh_result_page_pic_url");
            this.khResultPageCharacter = json.optString("kh_result_page_character");
            this.khResultPageCharacterLink = json.optString("kh_result_page_character_link");
            this.khResultPageLink = json.optString("kh_result_page_link");
        }
    }

    public String getKhOperUrl() {
        return khOperUrl;
    }

    public String getWxContent() {
        return wxContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.khBtnTitle);
        dest.writeString(this.khAdvTitle);
        dest.writeString(this.khOperUrl);
        dest.writeString(this.khLogoUrl);
        dest.writeString(this.wxContent);
        dest.writeString(this.wbContent);
        dest.writeString(this.wxUrl);
        // The boolean goes out as one byte, 1 or 0, between wxUrl and touguBtnTitle. The Parcel
        // constructor reads it back at the same position, so adding a field on one side only
        // shifts every later value.
        dest.writeByte(this.showTouguBtn ? (byte) 1 : (byte) 0);
        dest.writeString(this.touguBtnTitle);
        dest.writeString(this.touguJumpUrl);
        dest.writeString(this.activityJumpLogo);
        dest.writeString(this.activityJumpUrl);
        dest.writeString(this.khResultPagePicUrl);
        dest.writeString(this.khResultPageCharacter);
        dest.writeString(this.khResultPageCharacterLink);
        dest.writeString(this.khResultPageLink);
    }

    protected Share(Parcel in) {
        this.khBtnTitle = in.readString();
        this.khAdvTitle = in.readString();
        this.khOperUrl = in.readString();
        this.khLogoUrl = in.readString();
        this.wxContent = in.readString();
        this.wbContent = in.readString();
        this.wxUrl = in.readString();
        // Any nonzero byte reads back as true.
        this.showTouguBtn = in.readByte() != 0;
        this.touguBtnTitle = in.readString();
        this.touguJumpUrl = in.readString();
        this.activityJumpLogo = in.readString();
        this.activityJumpUrl = in.readString();
        this.khResultPagePicUrl = in.readString();
        this.khResultPageCharacter = in.readString();
        this.khResultPageCharacterLink = in.readString();
        this.khResultPageLink = in.readString();
    }

    public static final Parcelable.Creator<Share> CREATOR = new Parcelable.Creator<Share>() {
        @Override
        public Share createFromParcel(Parcel source) {
            return new Share(source);
        }

        @Override
        public Share[] newArray(int size) {
            return new Share[size];
        }
    };
}
