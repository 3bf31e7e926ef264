/*
 * Refresh header that plays a frame animation from its inflated layout and drives it from the
 * PullView callbacks. Pulling beyond 0.1 progress or entering refresh starts the animation, and
 * finishing or destroying stops it. Each start and stop first checks isRunning, so repeated
 * callbacks neither restart nor stop it twice.
 */
package com.evtanix.plat.kaihu.view.refreshview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtanix.plat.refreshlayout.SwipeRefreshLayout;

import unnamed.DensityUtil;
import unnamed.PullView;
import com.evtanix.plat.monitrade.R;

public class RefreshHeaderView extends FrameLayout implements PullView {

    private static final String TAG = RefreshHeaderView.class.getSimpleName();

    ImageView loadingImage;
    AnimationDrawable loadingAnimation;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(getContext(), R.layout.kaihu_cc_refresh_header, null);
        loadingImage = (ImageView) view.findViewById(R.id.loadingIv);
        addView(view);
        // Sizes itself to full parent width and a fixed height of 60 dp converted to pixels.
        setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(getContext(),60)));
        try {
            // A drawable that is not an AnimationDrawable throws here; the exception is printed
            // and loadingAnimation stays null.
            loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(SwipeRefreshLayout refreshLayout) {

    }

    @Override
    public void onPullReleasing(float progress) {
        //do nothing.
    }

    @Override
    public void onPull(float progress) {
        // E.g. progress 0.05 leaves the animation idle and 0.2 starts it; later pulls find it
        // running and skip.
        if (progress > 0.1 && !loadingAnimation.isRunning()) {
            Log.d(TAG, "start");
            loadingAnimation.start();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinish() {
        Log.d(TAG, "onFinish");
        if (loadingAnimation.isRunning()) {
            Log.d(TAG, "stop");
            loadingAnimation.stop();
        }
    }

    @Override
    public void onRefreshing() {
        Log.d(TAG, "startAnim");
        if (!loadingAnimation.isRunning()) {
            Log.d(TAG, "start");
            loadingAnimation.start();
        }
    }

    @Override
    public void onDestroy() {
        // Destroying only stops the animation, the same as finishing.
        onFinish();
    }
}
