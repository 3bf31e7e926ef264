/*
 * Acts as a pull indicator: a 50dp arrow image, centred with 10dp padding, that turns with pull
 * progress and becomes a spinning loading image while refreshing. The pull callbacks rotate the
 * whole view by percentage times 180 degrees, capped at 180. onRefreshing swaps the image and
 * starts the shared rotate animation. onFinish and onDestroy stop the animation, and onFinish also
 * restores the arrow image.
 */
package com.evtanix.plat.refreshlayout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtanix.plat.refreshlayout.SwipeRefreshLayout;

import unnamed.DensityUtil;
import unnamed.PullView;
import com.evtanix.plat.kaihu.R;

public class LoadingView extends ImageView implements PullView {
    public LoadingView(Context context) {
        this(context, null);
    }

    @Override
    public void onPull(float percentage) {
        // Example: percentage 0.5 gives 90 degrees; 1.3 gives 234, which the cap holds at 180.
        float change = percentage * 180;
        float startRotate = Math.min(change, 180);
        setRotation(startRotate);
    }

    @Override
    public void onPullReleasing(float percentage) {
        // Rotation is applied only below full pull, so from 1 upward the arrow keeps its last
        // angle while releasing.
        if (percentage < 1) {
            float change = percentage * 180;
            float startRotate = Math.min(change, 180);
            setRotation(startRotate);
        }
    }

    @Override
    public void onAttach(SwipeRefreshLayout swipeRefreshLayout) {

    }

    @Override
    public void onDestroy() {
        clearAnimation();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both sizes are given in dp and converted to pixels for the screen density.
        int size = DensityUtil.dp2px(context, 50);
        int pd = DensityUtil.dp2px(context, 10);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = Gravity.CENTER;
        setPadding(pd, pd, pd, pd);
        setLayoutParams(lp);

        setImageResource(R.drawable.kaihu_ic_arrow_gray);

        // Loaded once here and reused by every onRefreshing call.
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.kaihu_anim_rotate);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onRefreshing() {
        // Any animation still attached is dropped before the loading image starts spinning.
        clearAnimation();
        setImageResource(R.drawable.kaihu_ic_loading);
        startAnimation(rotateAnimation);
    }

    @Override
    public void onFinish() {
        clearAnimation();
        setImageResource(R.drawable.kaihu_ic_arrow_gray);
    }

    Animation rotateAnimation;
}
