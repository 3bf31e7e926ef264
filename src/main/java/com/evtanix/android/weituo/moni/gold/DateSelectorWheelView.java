/*
 * Gold-themed wheel picker. It reuses the base wheel's constructors unchanged, replaces whatever
 * drawables callers pass with two fixed gold resources, and overrides the foreground pass so that
 * it draws nothing.
 */
package com.evtanix.android.weituo.moni.gold;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.evtanix.android.component.WheelView;
import com.evtanix.plat.monitrade.R;

public class DateSelectorWheelView extends WheelView {
    public DateSelectorWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DateSelectorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateSelectorWheelView(Context context) {
        super(context);
    }
    @Override
    public void setDrawables(int topBgRes, int bottomBgRes) {
        // Always use the gold-themed wheel drawables, ignoring the passed ones
        super.setDrawables(R.drawable.wheel_moni_gold_val, R.drawable.wheel_moni_gold_bg);
    }

    /**
     * The body is empty and the base implementation is not called, so no foreground layer is drawn
     * over the wheel.
     */
    @Override
    public void drawForegroundLayer(Canvas canvas) {
    }

}
