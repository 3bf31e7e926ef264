/*
 * Full-screen guide that blocks touches to the content beneath it while it shows a MultipleButton.
 * The button's titles and buy or sell styling come from setBuyState. startDemo switches the button
 * to its second item and slides an indicator left and back. It then restores the first item and, a
 * second later, calls a finish listener once. The close button calls its listener once.
 * setBuyState and startDemo depend on views and the provider created in onFinishInflate, so they
 * must be called after inflation.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.MultipleButton;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.MultipleButtonItem;
import unnamed.MultipleButtonItemProvider;

/**
 * 两融多按钮引导页
 */
public class RZRQMultipleButtonGuideView extends RelativeLayout {
    private MultipleButton button;
    private View moveIndicator;
    private View hintView;
    private List<MultipleButtonItem> titleItems;
    private MultipleButtonItemProvider dataSource;
    private RZRQMultipleButtonGuideView.OnDemoFinishListener demoFinishListener;
    private OnClickListener closeListener;

    public RZRQMultipleButtonGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // setBuyState reads dataSource, so calling it before inflation finishes would throw a
        // NullPointerException.
        dataSource = new MultipleButtonItemProvider();
    }

    private void initViews() {
        RelativeLayout overlay = findViewById(R.id.overlay);
        overlay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch on the overlay keeps taps from reaching views under the
                // guide.
                return true;
            }
        });
        button = findViewById(R.id.button);
        button.setDuration(1500);
        button.setDialogShowAsDropDown(false);
        moveIndicator = findViewById(R.id.move_indicator);
        hintView = findViewById(R.id.hint);

        View closeBtn = findViewById(R.id.close);
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                    // Clearing the listener after its first call makes repeated taps on close run
                    // it only once.
                    closeListener = null;
                }
            }
        });
    }

    public void setBuyState(boolean isBuy) {
        // getButtonTitles reads titleItems, so the titles must be fetched before they are pushed
        // into the button.
        titleItems = dataSource.getItems(isBuy);
        button.setMultipleButtonTitles(getButtonTitles());
        if (isBuy) {
            button.setBackgroundResId(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_red_button_background));
            hintView.setBackgroundResource(R.drawable.icon_switch_buy);
        } else {
            button.setBackgroundResId(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg));
            hintView.setBackgroundResource(R.drawable.icon_switch_sell);
        }
    }

    public void setOnDemoFinishListener(RZRQMultipleButtonGuideView.OnDemoFinishListener demoFinishListener) {
        this.demoFinishListener = demoFinishListener;
    }

    public void setOnCloseBtnClickListener(OnClickListener listener) {
        closeListener = listener;
    }

    public void startDemo() {
        // The 1000 ms delay runs the demo after layout. Before measurement, getWidth returns 0 and
        // the indicator would not move.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                button.setCurrentIndex(1, true);
                // Integer arithmetic truncates toward zero. For a width of 300 the shift is -200
                // px; for a width of 100 it is -66 px.
                Animation animation = new TranslateAnimation(0, -button.getWidth() * 2 / 3, 0, 0);
                animation.setDuration(1500);
                // One repeat in REVERSE mode slides out and back, 3000 ms in all.
                // onAnimationRepeat fires once, at the turning point.
                animation.setRepeatCount(1);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (demoFinishListener != null) {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The listener is checked again because it may be cleared
                                    // during the one-second wait. Nulling it makes onFinish fire
                                    // at most once.
                                    if (demoFinishListener != null) {
                                        demoFinishListener.onFinish();
                                        demoFinishListener = null;
                                    }
                                }
                            }, 1000);

                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // Returning to the first item as the indicator starts back keeps the
                        // button in step with the slide.
                        button.setCurrentIndex(0, true);
                    }
                });
                moveIndicator.setAnimation(animation);
                animation.startNow();
            }
        }, 1000);
    }

    private String[] getButtonTitles() {
        // Copies the titles in the provider's order. This throws if setBuyState has not set
        // titleItems yet.
        String[] buttonTitles = new String[titleItems.size()];
        int i = 0;
        for (MultipleButtonItem item : titleItems) {
            buttonTitles[i] = item.title;
            i++;
        }
        return buttonTitles;
    }

    public interface OnDemoFinishListener {
        void onFinish();
    }
}
