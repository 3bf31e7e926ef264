/*
 * A vertical variant of the bottom bar item that keeps the parent's layout and behaviour but swaps
 * the two arrow drawables. It shows the up arrow when sub-items are open and the down arrow when
 * they are closed, the reverse of the parent. The parent's constructor reaches updateArrowIcon
 * through updateTextColors, so this override is what fills arrowDrawableIds during construction.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

public class VerticalUnitiveCurveBottomItemView extends UnitiveCurveBottomBarItemView {

    public VerticalUnitiveCurveBottomItemView(Context context) {
        super(context);
    }

    public VerticalUnitiveCurveBottomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalUnitiveCurveBottomItemView(Context context, AttributeSet attrs, int flag) {
        super(context, attrs, flag);
    }

    @Override
    protected void updateArrowIcon() {
        arrowDrawableIds[0] = ThemeUtils.getDrawableRes(getContext(), R.drawable.land_curve_page_arrow_up);
        arrowDrawableIds[1] = ThemeUtils.getDrawableRes(getContext(), R.drawable.land_curve_page_arrow_down);
        if (subItemOpen) {
            logoView.setImageResource(arrowDrawableIds[0]);
        } else {
            logoView.setImageResource(arrowDrawableIds[1]);
        }
    }

}
