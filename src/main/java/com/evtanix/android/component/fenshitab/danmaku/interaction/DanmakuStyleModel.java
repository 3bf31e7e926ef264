/*
 * Holds one danmaku style entry, filled from JSON through the Gson field names or built directly
 * from style id, border id, remaining days and a cbas string. isValid checks the ids and, for VIP
 * entries, fills in a default tag, jump link and tag colour, so those getters should be read after
 * it runs. isUsable separately decides whether the current user may apply the style, and entries
 * compare equal by border id alone.
 */
package com.evtanix.android.component.fenshitab.danmaku.interaction;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ResourceManager;

public class DanmakuStyleModel {
    public static final int FOR_VIP_FLAG = 1;
    public static final String VIP_TAG = "VIP";
    @SerializedName("remaining_day")
    private int mRemainDay;
    @SerializedName("border_style")
    private int mBorderStyleId = -1;
    @SerializedName("corner_mark")
    private String mTagStr;
    @SerializedName("icon_url")
    private String mIconUrl;
    @SerializedName("jump_url")
    private String mJumpUrl;
    @SerializedName("border_text")
    private String mStyleText;
    @SerializedName("border_id")
    private int mBorderId = -1;
    @SerializedName("is_vip")
    private int mIsForVip;
    /**
     * 0 means unset, which getTagColorId maps to the ad tag background.
     */
    private int mTagColorId;
    @SerializedName("cbas")
    private String mCbas;

    public DanmakuStyleModel(int style, int id, int remain, String cbas) {
        mBorderStyleId = style;
        mBorderId = id;
        mRemainDay = remain;
        mCbas = cbas;
    }

    public int getBorderStyleId() {
        return mBorderStyleId;
    }

    public void setBorderStyleId(int styleId) {
        mBorderStyleId = styleId;
    }

    public String getTagStr() {
        return mTagStr;
    }

    public void setTagStr(String tagStr) {
        mTagStr = tagStr;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public int getRemainDay() {
        return mRemainDay;
    }

    public void setRemainDay(int remainDay) {
        mRemainDay = remainDay;
    }

    public String getJumpUrl() {
        return mJumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        mJumpUrl = jumpUrl;
    }

    public String getStyleText() {
        return mStyleText;
    }

    public void setStyleText(String styleText) {
        mStyleText = styleText;
    }

    public int getBorderId() {
        return mBorderId;
    }

    public void setBorderId(int borderId) {
        mBorderId = borderId;
    }

    public boolean isValid() {
        // Example: border id 3, style 2, not VIP, 0 remaining days, tag set but jump url empty
        // gives false; the same entry with 4 remaining days gives true.
        boolean valid = mBorderId >= 0 && mBorderStyleId >= 0;
        if (!valid) {
            return false;
        }
        if (mIsForVip == FOR_VIP_FLAG) {
            if (TextUtils.isEmpty(mTagStr)) {
                mTagStr = VIP_TAG;
            }
            if (TextUtils.isEmpty(mJumpUrl)) {
                mJumpUrl = ResourceManager.getInstance().getString(R.string.viporder_url);
            }
            mTagColorId = R.color.danmaku_style_tag_vip_bg;
        } else {
            valid = mRemainDay > 0 || (!TextUtils.isEmpty(mTagStr) &&
                    !TextUtils.isEmpty(mJumpUrl));
        }
        return valid;
    }

    public int getIsForVip() {
        return mIsForVip;
    }

    public void setIsForVip(int forVip) {
        mIsForVip = forVip;
    }

    public int getTagColorId() {
        return mTagColorId == 0? R.color.danmaku_style_tag_ad_bg : mTagColorId;
    }

    public void setTagColorId(int colorId) {
        mTagColorId = colorId;
    }

    public void setCbas(String cbas) {
        mCbas = cbas;
    }

    public String getCbas() {
        return mCbas;
    }

    /**
     * && binds before ||, so a VIP style needs a VIP user and any other style needs days left,
     * whatever its tag or link.
     */
    public boolean isUsable() {
        return mIsForVip == FOR_VIP_FLAG && HexinUtils.isUserVIP() ||
                (mIsForVip != FOR_VIP_FLAG && mRemainDay > 0);
    }

    /**
     * Overloads rather than overrides equals(Object), so collections and hash-based code do not
     * use it; it is chosen only when called with an argument typed as DanmakuStyleModel.
     */
    public boolean equals(@NonNull DanmakuStyleModel obj) {
        return mBorderId == obj.mBorderId;
    }
}
