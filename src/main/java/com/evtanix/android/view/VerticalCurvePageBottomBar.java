/*
 * A vertical bottom bar that supplies its own layout id, a white themed background, and a minute
 * sub-item popup shown below the minutes item with a horizontal offset taken from a dimension. The
 * popup and layoutId are fields of the parent class.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

/*
 * 竖版的横版的底部TAB，主要处理竖版的一些分钟的SUBITEM区域的展示
 */
public class VerticalCurvePageBottomBar extends FenshiKlineUnitivePageBottomBar {

    public VerticalCurvePageBottomBar(Context context) {
        super(context);
    }

    public VerticalCurvePageBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalCurvePageBottomBar(Context context, AttributeSet attrs, int flag) {
        super(context, attrs, flag);
    }

    @Override
    protected void initLayoutId() {
        layoutId = R.layout.view_verticcal_curve_tab_bar;
    }

    @Override
    public void showMinuteSubItems() {
        // The popup is initialised again whenever it is missing or not currently showing.
        if (minutePopup == null || !minutePopup.isShowing()) {
            initMinutePopup();
        }
        View anchor_view = findViewById(R.id.item_minutes);
        int offset_x = getResources().getDimensionPixelOffset(R.dimen.land_curve_minuteitem_popwin_offsetx);
        minutePopup.showAsDropDown(anchor_view, offset_x, 0);
    }

    @Override
    protected void initExtra() {
        int bar_bkc = ThemeUtils.getColor(getContext(), R.color.white_FFFFFF);
        setBackgroundColor(bar_bkc);
    }
}
