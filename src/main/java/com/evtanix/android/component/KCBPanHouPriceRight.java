/*
 * Right-hand price panel with four border views and two child panels, KCBPanHouYDMM and KCBCJMX.
 * onFinishInflate() binds them, colors the borders and, under the alt layout, resizes the panels.
 * onForeground() and setTheme() reapply theme colors later. The four borders are used without null
 * checks, so the inflated layout must contain all of them.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.DisplayConfig;

public class KCBPanHouPriceRight extends RelativeLayout {

    protected KCBPanHouYDMM ydmmView;
    protected KCBCJMX cjmxView;
    /**
     * Thin edge views recolored with gray_EEEEEE whenever the theme is applied.
     */
    private View leftBorder, rightBorder, bottomBorder, topBorder;// 上下左右边框


    public KCBPanHouPriceRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KCBPanHouPriceRight(Context context) {
        super(context);
    }

    private void initViews() {
        leftBorder = findViewById(R.id.left_border);
        rightBorder = findViewById(R.id.right_border);
        bottomBorder = findViewById(R.id.bottom_border);
        topBorder = findViewById(R.id.top_border);

        ydmmView = findViewById(R.id.ydmm);
        cjmxView = findViewById(R.id.cjmx);

        updateBorderColor();

        if (DisplayConfig.useAltLayout) {
            resizeViews();
        }
    }

    private void resizeViews() {
        if (ydmmView != null) {
            // The YDMM panel gets twice the color-text row height; e.g. 40px rows give 80px.
            float height = 2 * getResources().getDimension(R.dimen.view_ps_element_colortext_height);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
            ydmmView.setLayoutParams(layoutParams);
        }
        // The trade-detail container then fills the remaining width and height.
        View cjmxContainer = findViewById(R.id.cjmx_container);
        cjmxContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Re-reads theme colors for the borders and both child panels after the page returns.
     */
    public void onForeground() {
        updateBorderColor();
        setTheme();
    }

    private void updateBorderColor() {
        int borderColor = ThemeManager.getColor(getContext(), R.color.gray_EEEEEE);
        leftBorder.setBackgroundColor(borderColor);
        rightBorder.setBackgroundColor(borderColor);
        bottomBorder.setBackgroundColor(borderColor);
        topBorder.setBackgroundColor(borderColor);
    }

    public void setTheme() {
        updateBorderColor();
        // The child panels are optional in the layout, so each is checked.
        if (ydmmView != null) {
            ydmmView.setTheme();
        }
        if (cjmxView != null) {
            cjmxView.setTheme();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child lookups need the inflated children, so binding waits until inflation has finished.
        initViews();
    }
}
