/*
 * A horizontal scroll view that ignores any gesture whose first ACTION_DOWN lands outside a
 * rectangle. The rectangle is given as fractions of the view's width and height. It defaults to
 * the whole view (0 to 1 on both axes), and setBounds replaces it.
 */
package com.evtanix.android.component.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class HorizontalFunctionScrollView extends HorizontalScrollView {

    private float left = 0;
    private float top = 0;
    private float right = 1;
    private float bottom = 1;

    public HorizontalFunctionScrollView(Context context) {
        super(context);
    }

    public HorizontalFunctionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalFunctionScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When a down event falls outside the bounds, this returns false without handing it to the
        // scroll view, so the framework does not send the rest of that gesture here; events other
        // than down always reach super.
        return !(ev.getAction() == MotionEvent.ACTION_DOWN && !enableTouchEvent(ev)) && super.dispatchTouchEvent(ev);
    }

    /**
     * Values are fractions of the view size, not pixels; if left is greater than right, or top
     * greater than bottom, no touch passes the test.
     */
    public void setBounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public boolean enableTouchEvent(MotionEvent ev) {

        // A touch at x = 300 on a 600 px wide view gives 0.5, which is inside the default range 0
        // to 1.
        float x = ev.getX() / getWidth();
        float y = ev.getY() / getHeight();
        return x >= left && x <= right && y >= top && y <= bottom;
    }

}
