/*
 * Turns incoming, self-sent and welcome danmaku data into DanmakuDisplayItem objects for the
 * danmaku engine reached through DanmakuContext. It also builds the like badge and its wobble
 * animation. obtainDanmaku is the entry point for incoming items: plain items are converted and
 * handed to the supplier callback on the caller's thread, while items with emoticons are first
 * processed and loaded on a ThreadPool worker. Each transform method copies paddings, corners and
 * text size from the single StyleCss built in the constructor and sets the display time to
 * currentTime + timeMoment. It then asks DanmakuIconManager for an icon bitmap, whose callback
 * swaps in the final Icons.
 */
package com.evtanix.android.component.fenshitab.danmaku.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import com.evtanix.android.component.fenshitab.danmaku.constant.Animate;
import com.evtanix.android.component.fenshitab.danmaku.constant.DanmakuTemplate;
import com.evtanix.android.component.fenshitab.danmaku.constant.StyleCss;
import com.evtanix.android.component.fenshitab.danmaku.decoration.Icons;
import com.evtanix.android.component.fenshitab.danmaku.emotion.DanmakuEmoticonHelper;
import com.evtanix.android.component.fenshitab.danmaku.like.Like;
import com.evtanix.android.component.fenshitab.danmaku.like.LikeAnim;
import com.evtanix.android.component.fenshitab.danmaku.view.DanmakuIconAdapter;
import com.evtanix.android.component.fenshitab.danmaku.view.DanmakuIconManager;
import com.evtanix.android.component.fenshitab.danmaku.view.DanmakuStyleDesinger;
import com.evtanix.plat.monitrade.R;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

import unnamed.DanmakuDisplayItem;
import unnamed.Logger2;
import unnamed.ThreadPool;

/**
 * adapter between biz and diamu sdk
 */
public final class DanmakuAdapter {
    /**
     * Both can be replaced through the setters. Each transform reads ctx at call time, and the
     * emoticon path reads context only when its pool task runs.
     */
    private Context context;
    private DanmakuContext ctx;

    /**
     * Defaults for the like animation: degrees of swing, milliseconds per step, and the smallest
     * and largest scale. They are copied into the m-prefixed fields below, which likeAnimation
     * reads.
     */
    private final int ROTATE_ANGLE = 30;
    private final int ANIM_DURATION = 100;
    private final float SCALE_MIN = 0.5f;
    private final float SCALE_MAX = 1.5f;

    private int mRotateAngle = ROTATE_ANGLE;
    private int mAnimDuration = ANIM_DURATION;
    private float mScaleMin = SCALE_MIN;
    private float mScaleMax = SCALE_MAX;
    /**
     * Pivot fraction used with RELATIVE_TO_SELF, so rotation and scaling happen about the view's
     * center. COUNT_2 and COUNT_3 multiply the step duration into window lengths and start
     * offsets.
     */
    private final float RELATIVE_SELF = 0.5f;
    private final int COUNT_3 = 3;
    private final int COUNT_2 = 2;
    private int INTERPOLATOR_NONE;
    private int mInterpolator;
    private final int INTERPOLATOR_ACCELERATE = 1;
    private final int INTERPOLATOR_DECELERATE = 2;

    /**
     * Built once from the constructor's context resources. setContext does not rebuild it, so
     * styling keeps using the first context's resources.
     */
    private final StyleCss styleCss;

    public DanmakuAdapter(DanmakuContext ctx, Context context) {
        this.ctx = ctx;
        this.context = context;
        Resources resources = this.context.getResources();
        styleCss = new StyleCss(resources);
    }

    public final Context getContext() {
        return context;
    }

    public final DanmakuContext getCtx() {
        return ctx;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void setCtx(DanmakuContext ctx) {
        this.ctx = ctx;
    }

    public final int getINTERPOLATOR_NONE() {
        return INTERPOLATOR_NONE;
    }

    public final int getINTERPOLATOR_ACCELERATE() {
        return INTERPOLATOR_ACCELERATE;
    }

    public final int getINTERPOLATOR_DECELERATE() {
        return INTERPOLATOR_DECELERATE;
    }

    public final StyleCss getStyleCss() {
        return styleCss;
    }

    /**
     * try to get danmaku
     * @return true if get danmakuDisplayItem succeed sync, false else
     */
    public boolean obtainDanmaku(final DanmakuItem item, final long timeMoment,
                               final DanmakuSupplierCallback scb, final GetCurrentTime tcb) {
        // Returns true only on the synchronous path. On the emoticon path it returns false at once
        // and the callback fires later from a pool thread, so scb must cope with being called off
        // the caller's thread.
        boolean result = false;
        if (item.getHasEmoticon()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Emoticon items are shortened here with TEXT_LEN, so the truncation in the
                    // else branch is not applied to them. The current time is read when the task
                    // runs, not at submit time.
                    DanmakuEmoticonHelper.Companion.processDanmakuEmoticon(item, DanmakuAdapterKt.TEXT_LEN);
                    DanmakuEmoticonHelper.Companion.loadEmoticonIfExist(item, context, styleCss);
                    DanmakuDisplayItem displayItem =
                            transformDanmaku(item, tcb.getCurrentTime(), timeMoment);
                    scb.obtainDanmaku(displayItem);
                }
            };
            ThreadPool.getExecutor().submit(runnable);
        } else {
            DanmakuDisplayItem displayItem =
                    transformDanmaku(item, tcb.getCurrentTime(), timeMoment);

            // 只取显示部分字符
            if (displayItem != null && displayItem.text != null
                    && displayItem.text.length() > DanmakuAdapterKt.TEXT_LEN) {
                // For example, a 45-character text keeps its first 40 characters plus "...", 43 in
                // total. A text of exactly 40 characters is left unchanged.
                displayItem.text = displayItem.text.subSequence(0, DanmakuAdapterKt.TEXT_LEN).toString() + "...";
            }
            // scb receives null when transformDanmaku rejected the item or the engine returned no
            // item.
            scb.obtainDanmaku(displayItem);
            result = true;
        }
        return result;
    }

    /**
     * Returns null when the item has no font, its style number is negative, or the engine factory
     * yields nothing. Otherwise it returns a fully styled item whose icon may still be a
     * placeholder.
     */
    private DanmakuDisplayItem transformDanmaku(final DanmakuItem item, final long currentTime,
                                              final long timeMoment) {
        DanmakuDisplayItem displayItem = null;
        Logger2.log("Danmaku", "DanmakuAdapter danmakuitem:" + item
                + " currentTime:" + currentTime + " diff:" + timeMoment);
        int style = -1;
        if (item.getFont() != null) {
            style = item.getFont().getStyleNum();
        }
        if (style >= 0) {
            Animate animate = item.getEAnimate();
            // Every Animate value, RTL included, takes the same branch, creating engine type 1
            // through ctx.
            switch (animate) {
                case RTL://default
                default:
                    displayItem = ctx.t.a(1, ctx);
                    break;
            }
            if (displayItem != null) {
                displayItem.tag = item;
                if (item.getSpanText() != null) { //emoticon present?
                    displayItem.text = item.getSpanText();
                } else {
                    // Falls back to an empty string, so the text is never null.
                    displayItem.text = item.getContent() != null ? item.getContent() : "";
                }
                displayItem.leftPadding = (int)styleCss.getLeftPadding();
                displayItem.rightPadding = (int)styleCss.getRightPadding();
                displayItem.topPadding = (int)styleCss.getTopPadding();
                displayItem.bottomPadding = (int)styleCss.getBottomPadding();
                displayItem.bgCornerMode = styleCss.getBgCornerMode();
                displayItem.bgCorner = styleCss.getBgCorner();
                displayItem.bgOffset = 0;
                displayItem.isLive = false;
                // The display time is absolute: a currentTime of 10000 with a timeMoment of 2000
                // gives 12000.
                displayItem.setTime(currentTime + timeMoment);
                displayItem.textSize = styleCss.getTextSize();//可继续设置各样式属性
                // Reaching this point requires a font with a non-negative style, so the result
                // equals style above and the fallback 0 is not taken.
                int borderStyle = 0;
                if (item.getFont() != null) {
                    borderStyle = item.getFont().getStyleNum();
                }
                displayItem.borderStyle = borderStyle;
                // Text color is derived from borderStyle, so this must follow the assignment
                // above.
                displayItem.textColor = DanmakuStyleDesinger.Companion
                        .getDesignedTextColor(displayItem.borderStyle);
                // 更新点赞引擎
                displayItem.like = getLikeAnim(item.getEType(), item.getAgreeKey(), item.getAgreeNum());
                displayItem.isSelfSent = false;
                displayItem.jumpUrl = item.getJumpUrl();
                displayItem.statId = (item.getExt() == null) ? null : item.getExt().getStatId();
                // A non-empty icon URL gets a placeholder Icons with default style, so the item
                // carries an icon slot before the bitmap arrives.
                if (!TextUtils.isEmpty(item.getIconUrl())) {
                    displayItem.icons = new Icons(null);
                    displayItem.icons.fillDefaultStyleCss(styleCss);
                }
                final DanmakuDisplayItem temp = displayItem;
                // The request is made whether or not the URL is empty. When it completes, the
                // callback replaces icons with one holding the bitmap and styled for the item's
                // template type.
                DanmakuIconManager.Companion.getIconBitmap(item.getEType(), temp.borderStyle, item.getIconUrl(),
                        new DanmakuIconAdapter() {
                            @Override
                            public void onBitmapCompleted(Bitmap bitmap, boolean isDraw) {
                                temp.icons = new Icons(bitmap);
                                temp.icons.fillStyleCss(styleCss, item.getEType());
                                temp.icons.setDrawWithRect(isDraw);
                            }

                        });
            }
        }
        return displayItem;
    }

    /**
     * Builds the user's own danmaku with the same styling as incoming items, but marked isSelfSent
     * and with no like badge, tag or jump URL. It returns null for a negative borderStyle.
     */
    public DanmakuDisplayItem transformSendDanmaku(String content, int borderStyle,
                                                 String iconUrl, long currentTime, long timeMoment) {
        DanmakuDisplayItem displayItem = null;
        Logger2.log("Danmaku", "DanmakuAdapter send content:" + content
                + " border:" + borderStyle
                + " currentTime:" + currentTime
                + " icon:" + iconUrl);

        //样式不在现网，不显示这个样式的弹幕
        if (borderStyle < 0) {
            return displayItem;
        }
        displayItem = ctx.t.a(1);
        if (displayItem != null) {
            displayItem.text = content;
            displayItem.leftPadding = (int)styleCss.getLeftPadding();
            displayItem.rightPadding = (int)styleCss.getRightPadding();
            displayItem.topPadding = (int)styleCss.getTopPadding();
            displayItem.bottomPadding = (int)styleCss.getBottomPadding();
            displayItem.bgCornerMode = styleCss.getBgCornerMode();
            displayItem.bgCorner = styleCss.getBgCorner();
            displayItem.bgOffset = 0;
            displayItem.isLive = false;
            displayItem.setTime(currentTime + timeMoment);
            displayItem.textSize = styleCss.getTextSize();
            displayItem.textColor = DanmakuStyleDesinger.Companion
                    .getDesignedTextColor(borderStyle);
            displayItem.borderStyle = borderStyle;
            displayItem.isSelfSent = true;

            if (!TextUtils.isEmpty(iconUrl)) {
                displayItem.icons = new Icons(null);
                displayItem.icons.fillDefaultStyleCss(styleCss);
            }
            final DanmakuDisplayItem temp = displayItem;
            // Unlike incoming items, the finished icon keeps the default style rather than a
            // template-specific one.
            DanmakuIconManager.Companion.getIconBitmap(temp.borderStyle, iconUrl, new DanmakuIconAdapter() {
                @Override
                public void onBitmapCompleted(Bitmap bitmap, boolean isDraw) {
                    temp.icons = new Icons(bitmap);
                    temp.icons.fillDefaultStyleCss(styleCss);
                    temp.icons.setDrawWithRect(isDraw);
                }
            });
        }
        return displayItem;
    }

    /**
     * @param content        : 欢迎词内容
     * @param style          : 欢迎词样式
     * @param iconUrl        : 欢迎词图片
     * @param currentTime    : 该条弹幕当前时间
     * @param timeMoment     : 偏移时间
     * @return  DanmakuDisplayItem 欢迎词信息封装
     */
    public DanmakuDisplayItem transformWelcomeDanmaku(String content, int style, String iconUrl,
                                                      long currentTime, long timeMoment) {
        DanmakuDisplayItem displayItem = null;
        Logger2.log("Danmaku", "DanmakuAdapter welcome content:" + content
                + " border:" + style
                + " currentTime:" + currentTime
                + " icon:" + iconUrl);

        //样式不在现网，不显示这个样式的弹幕
        if (style < 0) {
            return displayItem;
        }
        displayItem = ctx.t.a(1);
        if (displayItem != null) {
            displayItem.text = content;
            displayItem.leftPadding = (int)styleCss.getLeftPadding();
            displayItem.rightPadding = (int)styleCss.getRightPadding();
            displayItem.topPadding = (int)styleCss.getTopPadding();
            displayItem.bottomPadding = (int)styleCss.getBottomPadding();
            displayItem.bgCornerMode = styleCss.getBgCornerMode();
            displayItem.bgCorner = styleCss.getBgCorner();
            displayItem.bgOffset = 0;
            displayItem.isLive = false;
            displayItem.setTime(currentTime + timeMoment);
            displayItem.textSize = styleCss.getTextSize();
            displayItem.textColor = DanmakuStyleDesinger.Companion
                    .getDesignedTextColor(style);
            displayItem.borderStyle = style;
            displayItem.isSelfSent = false;

            // No placeholder icon is set on this path, so icons stays unset until the bitmap
            // callback runs. isSelfSent is false, unlike the send path.
            final DanmakuDisplayItem temp = displayItem;
            DanmakuIconManager.Companion.getIconBitmap(temp.borderStyle, iconUrl, new DanmakuIconAdapter() {
                @Override
                public void onBitmapCompleted(Bitmap bitmap, boolean isDraw) {
                    temp.icons = new Icons(bitmap);
                    temp.icons.fillDefaultStyleCss(styleCss);
                    temp.icons.setDrawWithRect(isDraw);
                }
            });
        }
        return displayItem;
    }

    /**
     * Wraps the like animation with a duration of 500. A new AnimationSet is built on each call,
     * so items never share animation state.
     */
    public LikeAnim obtainLikeAnim() {
        Animation animation = likeAnimation();
        LikeAnim likeAnim = new LikeAnim();
        likeAnim.setDuration(500);
        likeAnim.setAnim(animation);
        return likeAnim;
    }

    private Animation likeAnimation() {
        // With the defaults, the rotations run 0 to 30 degrees over 0–100 ms, 30 to −30 over
        // 100–300 ms, and −30 to 0 over 300–400 ms.
        Animation rotateLeft = new RotateAnimation(0f, mRotateAngle, Animation.RELATIVE_TO_SELF, RELATIVE_SELF, Animation.RELATIVE_TO_SELF, RELATIVE_SELF);
        rotateLeft.setDuration(mAnimDuration);
        rotateLeft.setFillAfter(true);
        Animation rotateRight = new RotateAnimation(mRotateAngle, -mRotateAngle,
                Animation.RELATIVE_TO_SELF, RELATIVE_SELF, Animation.RELATIVE_TO_SELF, RELATIVE_SELF);
        rotateRight.setDuration(mAnimDuration*COUNT_2);
        rotateRight.setStartOffset(mAnimDuration);
        rotateRight.setFillAfter(true);
        Animation rotateCenter = new RotateAnimation(-mRotateAngle, 0f,
                Animation.RELATIVE_TO_SELF, RELATIVE_SELF, Animation.RELATIVE_TO_SELF, RELATIVE_SELF);
        rotateCenter.setDuration(mAnimDuration);
        rotateCenter.setStartOffset(mAnimDuration*COUNT_3);
        rotateCenter.setFillAfter(true);

        // The scales compose because fillAfter holds each end value. scaleDown takes 1 to 0.5 over
        // 0–100 ms, scaleUp multiplies by 1.5/0.5 = 3 to reach 1.5 by 300 ms, and scaleToOrigin
        // multiplies by 1/1.5 to return to 1 at 400 ms.
        Animation scaleDown = new ScaleAnimation(1f, mScaleMin, 1f, mScaleMin,
                Animation.RELATIVE_TO_SELF, RELATIVE_SELF, Animation.RELATIVE_TO_SELF, RELATIVE_SELF);
        scaleDown.setDuration(mAnimDuration);
        scaleDown.setFillAfter(true);
        Animation scaleUp = new ScaleAnimation(1f, mScaleMax/mScaleMin, 1f, mScaleMax/mScaleMin,
                Animation.RELATIVE_TO_SELF, RELATIVE_SELF, Animation.RELATIVE_TO_SELF, RELATIVE_SELF);
        scaleUp.setDuration(mAnimDuration*COUNT_2);
        scaleUp.setStartOffset(mAnimDuration);
        scaleUp.setFillAfter(true);
        Animation scaleToOrigin = new ScaleAnimation(1f, 1f/mScaleMax, 1f, 1f/mScaleMax,
                Animation.RELATIVE_TO_SELF, RELATIVE_SELF, Animation.RELATIVE_TO_SELF, RELATIVE_SELF);
        scaleToOrigin.setDuration(mAnimDuration);
        scaleToOrigin.setStartOffset(mAnimDuration*COUNT_3);
        scaleToOrigin.setFillAfter(true);

        // Passing true makes all six children share the set's interpolator instead of their own.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(rotateLeft);
        animationSet.addAnimation(rotateRight);
        animationSet.addAnimation(rotateCenter);
        animationSet.addAnimation(scaleDown);
        animationSet.addAnimation(scaleUp);
        animationSet.addAnimation(scaleToOrigin);

        if (mInterpolator == INTERPOLATOR_NONE) {
            animationSet.setInterpolator(null);
        } else if (mInterpolator == INTERPOLATOR_ACCELERATE) {
            animationSet.setInterpolator(new AccelerateInterpolator());
        } else if (mInterpolator == INTERPOLATOR_DECELERATE) {
            animationSet.setInterpolator(new DecelerateInterpolator());
        }
        animationSet.setInterpolator(new AccelerateInterpolator());

        return animationSet;
    }

    /**
     * Returns null for Announcement and Activity templates and for an empty agreeKey. Otherwise it
     * sizes the Like from StyleCss, using the like icon size for both width and height, and sets
     * its liked-icon bitmap when the manager calls back.
     */
    private Like getLikeAnim(DanmakuTemplate eType, String agreeKey, int agreeNum) {
        Like like = null;
        if (eType != DanmakuTemplate.Announcement
                && eType != DanmakuTemplate.Activity) { //只有普通弹幕才显示喜欢

            //agreeKey为空表不显示喜欢
            if (!TextUtils.isEmpty(agreeKey)) {
                like = new Like(agreeNum, agreeKey);
                like.setTextSize(styleCss.getLikeTextSize());
                like.setIconWidth(styleCss.getLikeIconSize());
                like.setIconHeight(styleCss.getLikeIconSize());
                like.setLeftPadding(styleCss.getLikeLeftPadding());
                like.setRightPadding(styleCss.getLikeRightPadding());

                final Like target = like;
                DanmakuIconManager.Companion.getResourceBitmap(R.drawable.feed_video_liked,
                        new DanmakuIconAdapter(){

                            @Override
                            public void onBitmapCompleted(Bitmap bitmap, boolean isDraw) {
                                target.setBitmap(bitmap);
                            }
                        }, true);
            }
        }
        return like;
    }

    /**
     * Receives the converted item, or null when conversion failed. For emoticon items it is called
     * on a pool thread.
     */
    public interface DanmakuSupplierCallback {
        void obtainDanmaku(DanmakuDisplayItem item);
    }

    /**
     * Supplies the base time to which timeMoment is added; it is read at conversion time.
     */
    public interface GetCurrentTime {
        long getCurrentTime();
    }
}
