/*
 * Holds a like icon and a ray view found among its inflated children, and plays a like animation
 * on them. updateLike switches the icon between the liked and unliked drawables. Only when
 * animating into the liked state does it start a rotate-and-scale AnimationSet on the icon and
 * tell the ray view to show its burst. Timing and extents come from XML attributes read at
 * construction. The set is built on the first play and reused afterwards.
 */
package com.evtanix.android.component.firstpage.feed.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ResourceIds;

public class LikeAnimLayout extends RelativeLayout {
    private int rotateAngle = 30;
    private int duration = 100;
    private float minScale = 0.5f;
    private float maxScale = 1.5f;
    private int interpolatorType = LikeAnimRay.INTERPOLATOR_NONE;

    private ImageView likeIcon;
    private LikeAnimRay rayView;
    private Animation animationSet;

    public LikeAnimLayout(Context context) {
        super(context);
    }

    public LikeAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public LikeAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.LikeAnimLayout);
        rotateAngle = ta.getInt(0, 30);
        duration = ta.getInt(4, 100);
        minScale = ta.getFloat(2, 0.5f);
        maxScale = ta.getFloat(1, 1.5f);
        interpolatorType = ta.getInt(3, LikeAnimRay.INTERPOLATOR_NONE);
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The inflated layout must contain like_icon and like_bg, and like_bg must be a
        // LikeAnimRay, because updateLike uses both fields without checks.
        likeIcon = findViewById(R.id.like_icon);
        rayView = findViewById(R.id.like_bg);
    }

    public void updateLike(boolean anim, boolean liked) {
        likeIcon.setImageResource(getIconRes(liked));
        // Unliking, or an update without animation, only changes the icon.
        if (anim && liked) {
            playLikeAnimation();
        }
    }

    protected int getIconRes(boolean liked) {
        return ThemeManager.getDrawableRes(getContext(), liked ? R.drawable.feed_video_liked :
                R.drawable.feed_video_like);
    }

    private void playLikeAnimation() {
        likeIcon.startAnimation(buildAnimationSet());
        rayView.show();
    }

    private Animation buildAnimationSet() {
        // Cancelling stops any run in progress, so startAnimation plays the same set again from
        // its start. Attribute values are therefore fixed once the set is first built.
        if (animationSet != null) {
            animationSet.cancel();
            return animationSet;
        }

        // rotate in
        RotateAnimation rotateIn = new RotateAnimation(0, rotateAngle,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // With duration 100, the rotation goes 0→30° over 0–100 ms, then 30°→−30° over 100–300 ms,
        // then back to 0 over 300–400 ms. fillAfter holds each finished piece at its end angle, so
        // the pieces chain.
        rotateIn.setDuration(duration);
        rotateIn.setFillAfter(true);

        // rotate swing
        RotateAnimation rotateSwing = new RotateAnimation(rotateAngle, -rotateAngle,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateSwing.setDuration(2 * duration);
        rotateSwing.setStartOffset(duration);
        rotateSwing.setFillAfter(true);

        // rotate back to origin
        RotateAnimation rotateBack = new RotateAnimation(-rotateAngle, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateBack.setDuration(duration);
        rotateBack.setStartOffset(3 * duration);
        rotateBack.setFillAfter(true);

        // scale in
        ScaleAnimation scaleDown = new ScaleAnimation(1, minScale, 1, minScale,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleDown.setDuration(duration);
        scaleDown.setFillAfter(true);

        // The set composes its children's transforms, so this scale multiplies onto scaleDown's
        // held result. With 0.5 and 1.5 it grows the icon by 3, taking it from 0.5 to 1.5.
        // scaleBack's 1/1.5 then returns it to 1.
        ScaleAnimation scaleUp = new ScaleAnimation(1, maxScale / minScale, 1, maxScale / minScale,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleUp.setDuration(2 * duration);
        scaleUp.setStartOffset(duration);
        scaleUp.setFillAfter(true);

        // scale back to original size
        ScaleAnimation scaleBack = new ScaleAnimation(1, 1 / maxScale, 1, 1 / maxScale,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleBack.setDuration(duration);
        scaleBack.setStartOffset(3 * duration);
        scaleBack.setFillAfter(true);

        // build animation set
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(rotateIn);
        animationSet.addAnimation(rotateSwing);
        animationSet.addAnimation(rotateBack);
        animationSet.addAnimation(scaleDown);
        animationSet.addAnimation(scaleUp);
        animationSet.addAnimation(scaleBack);
        if (interpolatorType == LikeAnimRay.INTERPOLATOR_NONE) {
            animationSet.setInterpolator(null);
        } else if (interpolatorType == LikeAnimRay.INTERPOLATOR_ACCELERATE) {
            animationSet.setInterpolator(new AccelerateInterpolator());
        } else if (interpolatorType == LikeAnimRay.INTERPOLATOR_DECELERATE) {
            animationSet.setInterpolator(new DecelerateInterpolator());
        }
        animationSet.setInterpolator(new AccelerateInterpolator());

        // Keeping the set in the field sends later calls down the reuse path at the top.
        return this.animationSet = animationSet;
    }
}
