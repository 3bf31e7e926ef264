/*
 * Holds the sizes used to lay out a danmaku item: text, paddings, corner values, like area, hot
 * and vip icons, and emoticons. The constructor reads most values from dimension resources, which
 * getDimension returns in pixels for the current display. It sets fixed numbers for the two corner
 * values and the like duration. Left and right padding are not set there and stay 0 until a setter
 * is called. Every accessor is a plain read or write with no checks and no recomputation of
 * related values.
 */
package com.evtanix.android.component.fenshitab.danmaku.constant;

import android.content.res.Resources;

import com.evtanix.plat.monitrade.R;

/**
 * 弹幕样式信息，大小，位置等
 */
public final class StyleCss {
    /**
     * 左边偏移
     */
    private float leftPadding;
    /**
     * 右边偏移
     */
    private float rightPadding;
    /**
     * 上边padding
     */
    private float topPadding;
    /**
     * 下边padding
     */
    private float bottomPadding;
    /**
     * 圆角
     */
    private float bgCornerMode;
    /**
     * 圆角
     */
    private float bgCorner;

    /**
     * 文字大小
     */
    private float textSize;
    /**
     * Like animation length, 200 from the constructor, stored as given.
     */
    private int likeAnimDuration;

    /**
     * 点赞字体大小
     */
    private float likeTextSize;
    /**
     * 点赞图标大小
     */
    private float likeIconSize;
    /**
     * 点赞左边偏移
     */
    private float likeLeftPadding;
    /**
     * 点赞右边偏移
     */
    private float likeRightPadding;

    /**
     * hot icon 宽度
     */
    private float hotWidth;

    /**
     * hot icon  高度
     */
    private float hotHeight;

    /**
     * vip icon 宽度
     */
    private float vipWidth;

    /**
     * vip icon  高度
     */
    private float vipHeight;

    /**
     * vip icon 左边偏移
     */
    private float iconLeftPadding;

    /**
     * vip icon 右边偏移
     */
    private float iconRightPadding;

    /**
     * hot icon 左边偏移
     */
    private float hotLeftPadding;

    /**
     * hot icon 右边偏移
     */
    private float hotRightPadding;

    /**
     * Kept as a double while the other sizes are floats; the constructor derives it from the
     * text-size dimension.
     */
    private double emoticonSize;

    /**
     * The results depend on device density, so instances built from Resources of different
     * displays can hold different pixel values.
     */
    public StyleCss(Resources r) {
        topPadding = r.getDimension(R.dimen.dp_6);
        bottomPadding = r.getDimension(R.dimen.dp_6);
        // Both corner values start at 0.5 rather than at a resource dimension.
        bgCornerMode = 0.5f;
        bgCorner = 0.5f;
        textSize = r.getDimension(R.dimen.font_24);
        likeAnimDuration = 200;
        likeTextSize = r.getDimension(R.dimen.font_22);
        likeIconSize = r.getDimension(R.dimen.dp_16);
        likeLeftPadding = r.getDimension(R.dimen.dp_4);
        likeRightPadding = r.getDimension(R.dimen.dp_2);
        hotWidth = r.getDimension(R.dimen.dp_8);
        hotHeight = r.getDimension(R.dimen.dp_10);
        vipWidth = r.getDimension(R.dimen.dp_20);
        vipHeight = r.getDimension(R.dimen.dp_20);
        iconLeftPadding = r.getDimension(R.dimen.dp_2);
        iconRightPadding = r.getDimension(R.dimen.dp_4);
        hotLeftPadding = r.getDimension(R.dimen.dp_8);
        hotRightPadding = r.getDimension(R.dimen.dp_4);
        // Computed once as the font_24 dimension times 1.2; for example, a 36-pixel dimension
        // gives about 43.2.
        emoticonSize = (r.getDimension(R.dimen.font_24) * 1.2);
    }

    public final float getLeftPadding() {
        return leftPadding;
    }

    /**
     * Left padding has no constructor value, so it reads 0 until set here.
     */
    public final void setLeftPadding(float leftPadding) {
        this.leftPadding = leftPadding;
    }

    public final float getRightPadding() {
        return rightPadding;
    }

    public final void setRightPadding(float rightPadding) {
        this.rightPadding = rightPadding;
    }

    public final float getTopPadding() {
        return topPadding;
    }

    public final void setTopPadding(float topPadding) {
        this.topPadding = topPadding;
    }

    public final float getBottomPadding() {
        return bottomPadding;
    }

    public final void setBottomPadding(float bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public final float getBgCornerMode() {
        return bgCornerMode;
    }

    public final void setBgCornerMode(float bgCornerMode) {
        this.bgCornerMode = bgCornerMode;
    }

    public final float getBgCorner() {
        return bgCorner;
    }

    public final void setBgCorner(float bgCorner) {
        // Stores any value, zero or negative included, without a bounds check.
        this.bgCorner = bgCorner;
    }

    public final float getTextSize() {
        return textSize;
    }

    /**
     * Changing the text size does not update emoticonSize, which keeps the value derived from the
     * original dimension.
     */
    public final void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public final int getLikeAnimDuration() {
        return likeAnimDuration;
    }

    public final void setLikeAnimDuration(int likeAnimDuration) {
        this.likeAnimDuration = likeAnimDuration;
    }

    public final float getLikeTextSize() {
        return likeTextSize;
    }

    public final void setLikeTextSize(float likeTextSize) {
        this.likeTextSize = likeTextSize;
    }

    public final float getLikeIconSize() {
        return likeIconSize;
    }

    public final void setLikeIconSize(float likeIconSize) {
        this.likeIconSize = likeIconSize;
    }

    public final float getLikeLeftPadding() {
        return likeLeftPadding;
    }

    public final void setLikeLeftPadding(float likeLeftPadding) {
        this.likeLeftPadding = likeLeftPadding;
    }

    public final float getLikeRightPadding() {
        return likeRightPadding;
    }

    public final void setLikeRightPadding(float likeRightPadding) {
        this.likeRightPadding = likeRightPadding;
    }

    public final float getHotWidth() {
        return hotWidth;
    }

    public final void setHotWidth(float hotWidth) {
        this.hotWidth = hotWidth;
    }

    public final float getHotHeight() {
        return hotHeight;
    }

    public final void setHotHeight(float hotHeight) {
        this.hotHeight = hotHeight;
    }

    public final float getVipWidth() {
        return vipWidth;
    }

    public final void setVipWidth(float vipWidth) {
        this.vipWidth = vipWidth;
    }

    public final float getVipHeight() {
        return vipHeight;
    }

    public final void setVipHeight(float vipHeight) {
        this.vipHeight = vipHeight;
    }

    public final float getIconLeftPadding() {
        return iconLeftPadding;
    }

    public final void setIconLeftPadding(float iconLeftPadding) {
        this.iconLeftPadding = iconLeftPadding;
    }

    public final float getIconRightPadding() {
        return iconRightPadding;
    }

    public final void setIconRightPadding(float iconRightPadding) {
        this.iconRightPadding = iconRightPadding;
    }

    public final float getHotLeftPadding() {
        return hotLeftPadding;
    }

    public final void setHotLeftPadding(float hotLeftPadding) {
        this.hotLeftPadding = hotLeftPadding;
    }

    public final float getHotRightPadding() {
        return hotRightPadding;
    }

    public final void setHotRightPadding(float hotRightPadding) {
        this.hotRightPadding = hotRightPadding;
    }

    public final double getEmoticonSize() {
        return emoticonSize;
    }

    /**
     * Replaces the value the constructor derived from the text-size dimension.
     */
    public final void setEmoticonSize(double emoticonSize) {
        this.emoticonSize = emoticonSize;
    }
}
