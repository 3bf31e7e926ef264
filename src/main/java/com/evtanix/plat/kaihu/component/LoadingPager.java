/*
 * Shows a full-screen overlay with either an animated loading panel and prompt or an error panel
 * and message, over a colored background. Every constructor leads to the three-argument one, which
 * inflates the layout once and caches the child views and the frame animation. Callers pick a
 * panel through showLoadingPager. Switching to the error panel or hiding the view stops the
 * animation, and all touches are swallowed while the overlay is up.
 */
package com.evtanix.plat.kaihu.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

/**
 * 全局自定义loading控件
 */
public class LoadingPager extends RelativeLayout {

    /**
     * Only STATE_ERROR selects the error panel; any other state id, including an unknown one,
     * falls through to the loading panel.
     */
    public static final int STATE_ERROR = 2;

    public static final int STATE_LOADING = 1;

    public static final int STATE_UPLOAD_DATA = 3;

    private AnimationDrawable loadingAnim;

    private TextView errorTv;

    private View errorLayout;

    private View loadingLayout;

    private TextView promptTv;

    private View stateBg;

    private ImageView loadingIv;

    public LoadingPager(Context context) {
        this(context, null);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.kaihu_view_loading, this, true);
        loadingLayout = findViewById(R.id.loading_layout);
        loadingIv = (ImageView) findViewById(R.id.iv_loading);
        // The cast expects the iv_loading drawable in the layout to be an AnimationDrawable;
        // showLoading, showError and setVisibility start and stop this one instance.
        loadingAnim = (AnimationDrawable) loadingIv.getDrawable();
        errorLayout = findViewById(R.id.error_layout);
        promptTv = (TextView) findViewById(R.id.tv_prompt);
        errorTv = (TextView) findViewById(R.id.errorTv);
        stateBg = findViewById(R.id.view_state_bg);
    }

    private void showError(String tip) {
        // A null or empty tip falls back to the default failure string.
        if (TextUtils.isEmpty(tip)) {
            errorTv.setText(R.string.kaihu_load_fail_tip);
        } else {
            errorTv.setText(tip);
        }
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        if (loadingAnim.isRunning()) {
            loadingAnim.stop();
        }
    }

    private void showLoading() {
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        if (!loadingAnim.isRunning()) {
            loadingAnim.start();
        }
    }

    public boolean isErrorPage() {
        // isShown also requires every ancestor to be visible, so this is false when any parent is
        // hidden even if the error panel itself is VISIBLE.
        return errorLayout != null && errorLayout.isShown() && isShown();
    }

    public boolean isLoading() {
        return loadingLayout != null && loadingLayout.isShown() && isShown();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every touch keeps taps from reaching views underneath the overlay.
        return true;
    }

    public void setPrompt(String str) {
        promptTv.setText(str);
    }

    public LoadingPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The null check lets this run even when no animation has been cached.
        if (visibility != View.VISIBLE && loadingAnim != null
                && loadingAnim.isRunning()) {
            loadingAnim.stop();
        }
    }

    public void showLoadingPager(int stateId, String errmsg) {
        // The default page color applies to both the loading and error states; only
        // STATE_UPLOAD_DATA swaps it for the dialog-style color.
        int colorId = R.color.kaihu_bg_page;
        if (stateId == STATE_ERROR) {
            showError(errmsg);
        } else {
            if (stateId == STATE_UPLOAD_DATA) {
                colorId = R.color.kaihu_progress_dialog_out_bg;
            }
            // An empty message leaves the previous prompt text in place rather than clearing it.
            if (!TextUtils.isEmpty(errmsg)) {
                promptTv.setText(errmsg);
            }
            showLoading();
        }
        stateBg.setBackgroundColor(getResources().getColor(colorId));
    }

    /**
     * Works like the two-argument form, but the caller supplies the background color resource, and
     * STATE_UPLOAD_DATA gets no special color.
     */
    public void showLoadingPager(int stateId, String errmsg, int colorId) {

        if (stateId == STATE_ERROR) {
            showError(errmsg);
        } else {
            if (!TextUtils.isEmpty(errmsg)) {
                promptTv.setText(errmsg);
            }
            showLoading();
        }
        stateBg.setBackgroundColor(getResources().getColor(colorId));
    }
}
