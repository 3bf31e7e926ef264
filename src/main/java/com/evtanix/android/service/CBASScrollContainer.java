/*
 * A ScrollView that ignores any gesture whose down lands in the right part of its width.
 */
package com.evtanix.android.service;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CBASScrollContainer extends ScrollView {

    private int viewWidth;

    public CBASScrollContainer(Context context) {
        super(context);
    }

    public CBASScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CBASScrollContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        float hitArea = 0.714f;
        // viewWidth comes from the last onDraw, so it is 0 before the first draw and any down
        // right of x 0 is refused. At a width of 700 px the border is 499. Returning false drops
        // the whole gesture for this view and its children.
        int borderX = (int) (viewWidth*hitArea);

        int action = ev.getAction();
        // 按下点在右侧区域时不处理
        if (action == MotionEvent.ACTION_DOWN && x > borderX){
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
