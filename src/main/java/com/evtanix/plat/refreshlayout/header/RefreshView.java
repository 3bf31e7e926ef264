/*
 * Implements a 70dp-high pull-to-refresh header from an inflated layout holding an arrow, a status
 * text and a loading image. While pulling, the text switches between the idle and release prompts
 * around percentage 1, and the arrow turns up to 180 degrees. onRefreshing hides the arrow, shows
 * the loading image and spins it with a shared rotate animation; onFinish reverses this and
 * restores the idle text. Every constructor reaches initView through the three-argument one, so
 * the view fields are set before any callback, and onDestroy reuses onFinish.
 */
package com.evtanix.plat.refreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.plat.refreshlayout.SwipeRefreshLayout;

import unnamed.DensityUtil;
import unnamed.PullView;
import com.evtanix.plat.kaihu.R;

public class RefreshView extends FrameLayout implements PullView {
    public RefreshView(Context context) {
        this(context, null);
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.kaihu_view_header, null);

        // These lookups expect the inflated layout to contain these ids, because the callbacks use
        // the results without null checks.
        arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
        textView = (TextView) view.findViewById(R.id.tv);
        loadingView = (ImageView) view.findViewById(R.id.iv_loading);
        addView(view);

        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.kaihu_anim_rotate);

        // Width fills the parent and height is fixed at 70dp, converted to pixels.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 70));
        setLayoutParams(lp);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPull(float percentage) {
        // The text is set only when it differs, so repeated pull events do not rewrite it; at
        // exactly 1 neither branch runs and the text stays as it is.
        if (percentage < 1 && !textView.getText().toString().equals(idleText))
            textView.setText(idleText);

        if (percentage > 1 && !textView.getText().equals(releaseText))
            textView.setText(releaseText);

        // Example: 0.25 turns the arrow 45 degrees, and any value from 1 up keeps it at 180.
        float change = percentage * 180;
        float startRotate = Math.min(change, 180);
        arrowView.setRotation(startRotate);
    }

    @Override
    public void onRefreshing() {
        textView.setText(refreshingText);

        arrowView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        // Any earlier animation on the loading image is cleared before the rotation starts.
        loadingView.clearAnimation();
        loadingView.startAnimation(rotateAnimation);
    }

    @Override
    public void onPullReleasing(float percentage) {
        if (percentage < 1) {
            float change = percentage * 180;
            float startRotate = Math.min(change, 180);
            arrowView.setRotation(startRotate);
        }
    }

    @Override
    public void onFinish() {
        textView.setText(idleText);

        loadingView.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);

        // Stops the spin before the header goes idle, and invalidate requests a redraw of the
        // loading image.
        loadingView.clearAnimation();
        loadingView.invalidate();

        if (arrowView.getVisibility() == View.GONE)
            arrowView.setVisibility(View.VISIBLE);

        if (loadingView.getVisibility() == View.VISIBLE)
            loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(SwipeRefreshLayout swipeRefreshLayout) {
        log("onAttach");
    }

    @Override
    public void onDestroy() {
        // Destroying resets the header to its idle text and visibility and stops the animation.
        onFinish();
    }

    public RefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private ImageView arrowView;
    private TextView textView;
    private ImageView loadingView;

    Animation rotateAnimation;

    private void log(String text) {
        DensityUtil.log("RefreshView", text);
    }

    /**
     * Shown below full pull, past full pull, and during refresh, in that order.
     */
    private String idleText = "下拉刷新";
    private String releaseText = "释放刷新";
    private String refreshingText = "正在刷新";
}
