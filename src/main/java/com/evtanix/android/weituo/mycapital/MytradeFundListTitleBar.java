/*
 * Column title bar for the fund holdings list: four column labels and three divider lines whose
 * colors come from ThemeManager. The text views are bound in onFinishInflate. initTheme relies on
 * that binding and on line1, line2 and middle_line existing in the layout, so it must only be
 * called on an inflated bar.
 */
package com.evtanix.android.weituo.mycapital;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

public class MytradeFundListTitleBar extends LinearLayout {
    private TextView shiZhi;
    private TextView yingKui;
    private TextView chiCangAndCanUse;
    private TextView chengBenAndNewPrice;

    public MytradeFundListTitleBar(Context context) {
        super(context);
    }

    public MytradeFundListTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens after the layout's children exist, which initTheme depends on.
        bindViews();
    }

    private void bindViews() {
        shiZhi = (TextView) findViewById(R.id.shizhi);
        yingKui = (TextView) findViewById(R.id.yingkui);
        chiCangAndCanUse = (TextView) findViewById(R.id.chicangandcanuse);
        chengBenAndNewPrice = (TextView) findViewById(R.id.chengbenandnewprice);
    }

    public void initTheme() {
        // One text color for all four labels and a separate item background color for the bar.
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int bgColor = ThemeManager.getColor(getContext(), R.color.apply_item_bg);
        setBackgroundColor(bgColor);
        shiZhi.setTextColor(textColor);
        yingKui.setTextColor(textColor);
        chiCangAndCanUse.setTextColor(textColor);
        chengBenAndNewPrice.setTextColor(textColor);
        int dividerColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);
        // All three dividers share the list divider color.
        findViewById(R.id.line1).setBackgroundColor(dividerColor);
        findViewById(R.id.line2).setBackgroundColor(dividerColor);
        findViewById(R.id.middle_line).setBackgroundColor(dividerColor);
    }
}
