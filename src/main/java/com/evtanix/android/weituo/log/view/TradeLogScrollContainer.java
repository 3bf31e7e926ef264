/*
 * A ScrollView that drops touch-downs on the right part of its width, using the width seen at the
 * last draw.
 */
package com.evtanix.android.weituo.log.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TradeLogScrollContainer extends ScrollView {
    private int lastWidth;

    public TradeLogScrollContainer(Context context) {
        super(context);
    }

    public TradeLogScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeLogScrollContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        lastWidth = getWidth();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int lastX = (int) ev.getX();
        // With a width of 1000 the cut is 714, so a down at x 800 is dropped. Before the first
        // draw lastWidth is 0, and any down right of x 0 is dropped. Returning false on the down
        // also keeps the rest of that gesture from this view.
        int deleteStartPointX = (int) (lastWidth * 0.714F);
        if (ev.getAction() == MotionEvent.ACTION_DOWN && lastX > deleteStartPointX) {
            // 竖屏删除log图标 及其周边 点击区域，不向下传递，不弹出声音键盘
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
