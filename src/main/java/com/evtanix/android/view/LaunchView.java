package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

/**
 * The launch screen over the first page: the app's name, or the opening ad with a countdown when
 * one is set. Hiding it tells the {@link HideListener}.
 */
public class LaunchView extends FrameLayout {
    private static final int AD_SECONDS = 3;

    public interface HideListener {
        void onHide(boolean isAdDisplayed);
    }

    public interface FirstDrawListener {
        void onFirstDraw();
    }

    private final TextView label;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HideListener hideListener;
    private FirstDrawListener firstDrawListener;
    private Object openAdModel;
    private boolean adShowing;
    private int secondsLeft;

    public LaunchView(Context context) {
        this(context, null);
    }

    public LaunchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        label = new TextView(context);
        label.setText(R.string.app_name);
        label.setTextColor(Color.rgb(0xe9, 0x30, 0x30));
        label.setTextSize(28);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public void setLaunchViewHideListener(HideListener listener) {
        hideListener = listener;
    }

    public void setLaunchViewFirstDrawListener(FirstDrawListener listener) {
        firstDrawListener = listener;
    }

    /** The opening ad to show, if the ad service gave one. */
    public void setOpenAdModel(Object model) {
        openAdModel = model;
    }

    public Object getOpenAdModel() {
        return openAdModel;
    }

    public boolean isOpenAdShowed() {
        return openAdModel != null;
    }

    public void showAd() {
        adShowing = true;
        label.setText(String.valueOf(openAdModel));
        invalidate();
    }

    public void startCountDown() {
        secondsLeft = AD_SECONDS;
        tick();
    }

    private void tick() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (secondsLeft <= 0) {
            dismissLaunchView();
            return;
        }
        label.setText(String.valueOf(openAdModel) + "  " + secondsLeft);
        secondsLeft--;
        handler.postDelayed(this::tick, 1000L);
    }

    public void dismissLaunchView() {
        if (getVisibility() == View.GONE) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        setVisibility(View.GONE);
        if (hideListener != null) {
            hideListener.onHide(adShowing);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (firstDrawListener != null) {
            FirstDrawListener listener = firstDrawListener;
            firstDrawListener = null;
            listener.onFirstDraw();
        }
    }
}
