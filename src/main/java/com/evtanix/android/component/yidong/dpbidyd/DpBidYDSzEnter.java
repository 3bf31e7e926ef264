/*
 * Row that shows the auction time between two divider lines, together with an entry button. After
 * inflation, the time text gets the digital typeface and the button is given fixed parameters.
 * initTheme recolours the dividers and the time, then passes theming on to the button.
 * showOrHideLine toggles both dividers together.
 */
package com.evtanix.android.component.yidong.dpbidyd;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ThemeUtils;

/**
 * 大盘竞价 竞价时间 + 竞价入口 控件
 */
public class DpBidYDSzEnter extends LinearLayout {
    private View topLine;
    private View bottomLine;
    private TextView timeView;
    private DpBidYDEnterBtn enterButton;

    public DpBidYDSzEnter(Context context) {
        super(context);
    }

    public DpBidYDSzEnter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DpBidYDSzEnter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void initTheme() {
        // Both dividers share one colour resource, and the time text uses a fixed red resource.
        topLine.setBackgroundColor(resolveColor(R.color.yidong_divider_color));
        bottomLine.setBackgroundColor(resolveColor(R.color.yidong_divider_color));
        timeView.setTextColor(resolveColor(R.color.red_E93030));
        // The button themes itself, so this view only passes the call on.
        enterButton.initTheme();
    }

    private void bindViews() {
        topLine = findViewById(R.id.dby_sz_enter_line_top);
        bottomLine = findViewById(R.id.dby_sz_enter_line_bottom);

        timeView = findViewById(R.id.dby_sz_enter_time);
        // The time is drawn in the shared digital typeface from HexinUtils.
        Typeface tf = HexinUtils.getDigitalTypeface();
        timeView.setTypeface(tf);

        enterButton = findViewById(R.id.dby_sz_enter_btn);
        // These fixed parameters are set once at bind time and are not changed anywhere else in
        // this view.
        enterButton.setCbasParam("fenshi_yidong", false);
    }

    /** 显示或隐藏上下分割线 */
    public void showOrHideLine(boolean isShowLine) {
        // INVISIBLE is used instead of GONE, so hiding the dividers keeps their layout space and
        // the row height does not change.
        int visibility = isShowLine ? VISIBLE : INVISIBLE;
        topLine.setVisibility(visibility);
        bottomLine.setVisibility(visibility);
    }

    private int resolveColor(int res) {
        return ThemeUtils.getColor(getContext(), res);
    }

}
