/*
 * A full-screen overlay that plays a 1.2 second sun and moon cross-fade while switching between
 * day and night theme. onFinishInflate finds the sun, moon and background views and takes half the
 * sun width as the radius; showAnimation depends on these fields. showAnimation loads both images
 * into bitmap group 1795001, flips the theme value between 0 and 1, saves it to shared
 * preferences, calls ThemeManager.changeMode, and starts the animations. When the background fade
 * ends, the overlay hides, the bitmap group is recycled and the end listener is called.
 */
package com.evtanix.android.component.firstpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.component.FirstPageNaviBar;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BitmapCache;
import unnamed.Logger2;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.UiManager;

public class FirstPageSwitchDayNightAnimation extends RelativeLayout {

    public static final int ANIMATIONTIME = 1200;

    public static final String TAG = "FirstPageSwitchAdyNightAnimation";

    /**
     * Half of the firstpage_sun_width dimension, in pixels.
     */
    private float sunRadius;

    private ImageView moonView;

    private ImageView sunView;

    private View backgroundView;

    /**
     * Screen-centre offsets minus the radius; if no UiManager is available, they keep their
     * earlier values (0 on the first call).
     */
    private float horizontalOffset = 0;

    private float verticalOffset = 0;

    /**
     * Only 0 and 1 are used; after the flip, 1 is reported as night.
     */
    private int currentTheme;

    private FirstPageNaviBar.NaviActionListener animationEndListener;

    public FirstPageSwitchDayNightAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        moonView = (ImageView) findViewById(R.id.switch_daynight_moon);
        sunView = (ImageView) findViewById(R.id.switch_daynight_sun);
        sunRadius = getContext().getResources().getDimension(R.dimen.firstpage_sun_width) / 2;
        backgroundView = findViewById(R.id.switch_daynight_bg);
    }

    public void showAnimation() {
        BitmapCache bitmapCache = BitmapCache.getInstance();
        // Both bitmaps share group 1795001, so a single recycleGroup call at the end of the
        // animation frees them together.
        Bitmap sunBitmap = bitmapCache.getResourceBitmap(getContext(), 1795001, R.drawable.switch_sun);
        Bitmap moonBitmap = bitmapCache.getResourceBitmap(getContext(), 1795001, R.drawable.switch_moon);
        sunView.setImageBitmap(sunBitmap);
        moonView.setImageBitmap(moonBitmap);
        currentTheme = ThemeManager.getCurrentTheme();
        UiManager uiManager = MiddlewareProxy.getUiManager();
        DisplayMetrics dm = new DisplayMetrics();
        if (uiManager != null) {
            Activity activity = uiManager.getActivity();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Integer halving comes before subtracting; for example, a 1080x1920 screen with
            // radius 60 gives 540-60=480 and 960-60=900.
            horizontalOffset = (dm.widthPixels / 2) - sunRadius;
            verticalOffset = (dm.heightPixels / 2) - sunRadius;
        }

        AlphaAnimation sunAlphaAnimation = new AlphaAnimation(1f, 0f);
        sunAlphaAnimation.setDuration(ANIMATIONTIME);
        sunAlphaAnimation.setFillAfter(true);

        AlphaAnimation moonAlphaAnimation = new AlphaAnimation(0f, 1f);
        moonAlphaAnimation.setDuration(ANIMATIONTIME);
        moonAlphaAnimation.setFillAfter(true);

        // Deltas are relative to the view's layout position: X is held at horizontalOffset, and Y
        // goes from verticalOffset up to -sunRadius.
        TranslateAnimation upDownAnimation = new TranslateAnimation(horizontalOffset,
                horizontalOffset, verticalOffset, -sunRadius);
        upDownAnimation.setDuration(ANIMATIONTIME);
        upDownAnimation.setFillAfter(true);

        // Y starts at heightPixels plus radius and rises to verticalOffset; with the numbers
        // above, from 1980 to 900.
        TranslateAnimation downUpAnimation = new TranslateAnimation(horizontalOffset,
                horizontalOffset, dm.heightPixels + sunRadius, verticalOffset);
        downUpAnimation.setDuration(ANIMATIONTIME);
        downUpAnimation.setFillAfter(true);

        // With false, each child keeps its own interpolator, while the fade and the move run
        // together for the same 1200 ms.
        AnimationSet animationUporDwon = new AnimationSet(false);
        animationUporDwon.addAnimation(sunAlphaAnimation);
        animationUporDwon.addAnimation(upDownAnimation);
        animationUporDwon.setFillAfter(true);

        AnimationSet animationDownorUp = new AnimationSet(false);
        animationDownorUp.addAnimation(moonAlphaAnimation);
        animationDownorUp.addAnimation(downUpAnimation);
        animationDownorUp.setFillAfter(true);

        // The background fade from 0.8 to 0 drives the cleanup in its end callback.
        AlphaAnimation bgAlphaAnimation = new AlphaAnimation(0.8f, 0f);
        bgAlphaAnimation.setDuration(ANIMATIONTIME);
        bgAlphaAnimation.setFillAfter(true);
        setVisibility(View.VISIBLE);
        backgroundView.startAnimation(bgAlphaAnimation);
        // Going from 0 to 1, the sun fades out moving up and the moon fades in rising from below;
        // going from 1 to 0, the roles are swapped.
        if (currentTheme == 0) {
            currentTheme = 1;
            SharedPrefsHelper.putInt(
                    getContext(),
                    "_sp_system_theme",
                    "system_theme", currentTheme);
            // The saved value is written before changeMode, and the mode changes while the overlay
            // is fading.
            ThemeManager.changeMode();
            sunView.startAnimation(animationUporDwon);
            moonView.startAnimation(animationDownorUp);
        } else {
            currentTheme = 0;
            SharedPrefsHelper.putInt(
                    getContext(),
                    "_sp_system_theme",
                    "system_theme", currentTheme);
            ThemeManager.changeMode();
            sunView.startAnimation(animationDownorUp);
            moonView.startAnimation(animationUporDwon);
        }
        // On end, animationEndListener is called with no null check, so it must be set before the
        // animation ends.
        bgAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Logger2.info(TAG, "动画开始执行！！！");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Logger2.info(TAG, "动画结束！！！");
                setVisibility(View.GONE);
                BitmapCache.getInstance().recycleGroup(1795001);
                animationEndListener.onAction();
            }
        });
        // Sends "daymode.night" or "daymode.day" based on the theme just chosen.
        StatisticsUtil.sendEvent(String.format("daymode.%s",
                currentTheme == 1 ? "night" : "day"));
    }

    public FirstPageNaviBar.NaviActionListener getAnimationEndListener() {
        return animationEndListener;
    }

    public void setAnimationEndListener(FirstPageNaviBar.NaviActionListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

}
