/*
 * Converts a third-party login profile, given as a JSON string, into a Parcelable user record. It
 * normalizes the gender to "0", "1" or "2" and builds one location string. Records are created
 * only through fromJson or a parcel; the fields have no accessors.
 */
package com.evtanix.plat.kaihu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdUserInfo implements Parcelable {
    private String openId;
    private String nickName;
    private String gender;
    private String location;
    private String headUrl;

    public ThirdUserInfo() {
    }

    /**
     * Trims the value, then matches it exactly and case-sensitively. "男", "m" or "1" give "1";
     * "女", "f" or "2" give "2". Anything else, including "M" or an empty value, gives "0".
     * Example: " f " becomes "2".
     */
    private static String normalizeGender(String raw) {
        if (!TextUtils.isEmpty(raw)) {
            raw = raw.trim();
            if ("男".equals(raw) || "m".equals(raw) || "1".equals(raw)) {
                return "1";
            } else if ("女".equals(raw) || "f".equals(raw) || "2".equals(raw)) {
                return "2";
            } else {
                return "0";
            }
        } else {
            return "0";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.openId);
        dest.writeString(this.nickName);
        dest.writeString(this.gender);
        dest.writeString(this.location);
        dest.writeString(this.headUrl);
    }

    protected ThirdUserInfo(Parcel in) {
        this.openId = in.readString();
        this.nickName = in.readString();
        this.gender = in.readString();
        this.location = in.readString();
        this.headUrl = in.readString();
    }

    public static final Parcelable.Creator<ThirdUserInfo> CREATOR = new Parcelable.Creator<ThirdUserInfo>() {
        @Override
        public ThirdUserInfo createFromParcel(Parcel source) {
            return new ThirdUserInfo(source);
        }

        @Override
        public ThirdUserInfo[] newArray(int size) {
            return new ThirdUserInfo[size];
        }
    };

    public static ThirdUserInfo fromJson(String jsonStr) {
        ThirdUserInfo userInfo = null;
        try {
            userInfo = new ThirdUserInfo();
            JSONObject json = new JSONObject(jsonStr);
            // The prefix is added even when openid is missing, which leaves the prefix alone.
            userInfo.openId = "0100_" + json.optString("openid");
            userInfo.nickName = json.optString("nickName");
            userInfo.headUrl = json.optString("headurl");
            // Joined with no separator: province "Zhejiang" and city "Hangzhou" give
            // "ZhejiangHangzhou"; if both are missing the result is "".
            userInfo.location = json.optString("province") + json.optString("city");
            userInfo.gender = normalizeGender(json.optString("gender"));
        } catch (JSONException e) {
            e.printStackTrace();
            // Invalid JSON yields null rather than a half-filled object.
            userInfo = null;
        }
        return userInfo;
    }
}
