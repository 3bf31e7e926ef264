/*
 * Row layout that spins its iv_loading child one full turn per second for as long as the view is
 * visible. onFinishInflate finds the image and builds an endless linear rotation about its centre.
 * onVisibilityChanged starts that rotation when the view becomes visible and clears it otherwise.
 * onFinishInflate runs only after inflation from XML, so a view built in code never gets the image
 * or the animation.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

public class BrokerLoadingView extends LinearLayout {

    private RotateAnimation spinAnimation;
    private ImageView loadingImage;

    public BrokerLoadingView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Requires the inflated children to include iv_loading; without it, loadingImage is null
        // and the next line throws.
        loadingImage = findViewById(R.id.iv_loading);
        spinAnimation = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setFillAfter(true);
        // Linear interpolation with infinite repeats gives a steady 360° per 1000 ms with no
        // easing between turns.
        spinAnimation.setDuration(1000);
        loadingImage.setAnimation(spinAnimation);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility callbacks can arrive before onFinishInflate has set the image, or never see
        // it set at all, hence the guard.
        if (null != loadingImage) {
            // This also fires when an ancestor's visibility changes, so hiding a parent stops the
            // spin too.
            if (visibility == View.VISIBLE) {
                loadingImage.startAnimation(spinAnimation);
            } else {
                loadingImage.clearAnimation();
            }
        }
    }

    public BrokerLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BrokerLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
