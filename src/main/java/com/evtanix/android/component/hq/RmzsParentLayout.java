/*
 * Wraps an RMZSLayout with a label bar, label text and dividers, and colours them from the current
 * theme. The views are bound in onFinishInflate before the first theming, so initTheme must not
 * run earlier. onForeground reapplies the theme and asks the inner layout to request data, and
 * onBackground unregisters it from RequestManager.
 */
package com.evtanix.android.component.hq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.component.RMZSLayout;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.plat.monitrade.R;

import unnamed.RequestManager;
import unnamed.ThemeUtils;

public class RmzsParentLayout extends LinearLayout {

    private RMZSLayout rmzsLayout;
    private LinearLayout labelBar;  //标签颜色
    private DigitalTextView labelText;//文本颜色
    private View divider;//分隔线
    private LinearLayout divideBack;  //背景

    public RmzsParentLayout(Context context) {
        super(context);
    }

    public RmzsParentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        initTheme();
    }

    protected void bindViews() {
        rmzsLayout = (RMZSLayout) findViewById(R.id.rmzs_layout);
        labelBar = (LinearLayout) findViewById(R.id.rmzs_lable_bar);
        labelText = (DigitalTextView) findViewById(R.id.rmzs_lable_text);
        divider = findViewById(R.id.divider);
        divideBack = (LinearLayout) findViewById(R.id.divide_back);
    }

    /**
     * Skipped when inflation didn't bind the inner layout.
     */
    public void onForeground() {
        if (rmzsLayout != null) {
            initTheme();
            rmzsLayout.request();
        }
    }

    /**
     * Requires bindViews to have run, since every bound view is used without a null check.
     */
    public void initTheme() {
        labelBar.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.grid_backgroud));
        labelText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gznhg_tips));
        divider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.divide_bg));
        divideBack.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.grid_backgroud));
        rmzsLayout.initTheme();
        findViewById(R.id.divide_top).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        findViewById(R.id.divide_bottom).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
    }

    public void onBackground() {
        RequestManager.unregister(rmzsLayout);
    }
}
