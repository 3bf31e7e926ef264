/*
 * Extends TextView with two changes. On each draw it resets the scroll position and reports the
 * current line count to an optional listener. On API levels below 21 it shrinks the measured
 * height by a line-spacing amount that the caller supplies.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * textview 获取行数
 *
 */

public class GetLineCountTextView extends TextView{

    private LineCountListener lineCountListener;
    private int lineSpacing = 0;
    public GetLineCountTextView(Context context) {
        super(context);
    }

    public GetLineCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GetLineCountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface LineCountListener{
        /**
         * This is called on every onDraw, so it can fire many times with an unchanged count.
         */
        public void onLineCountChanged(int lineCount);
    }

    public void setLineCountListener(LineCountListener lineCountListener) {
        this.lineCountListener = lineCountListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //api小于21时，测量高度减去设置的行间距
        if (Build.VERSION.SDK_INT < 21) {
            // The subtraction applies only below API 21, and only by the value passed to
            // setLineSpacing. With the default of 0, the height is unchanged.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - lineSpacing);
        }
    }

    /**
     * This int overload only stores the value used in onMeasure. It does not change the TextView's
     * own line spacing, which callers set separately.
     */
    public void setLineSpacing(int spacing) {
        this.lineSpacing = spacing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Resetting the scroll to 0,0 before drawing keeps the first line at the top even if the
        // text had scrolled.
        scrollTo(0, 0);
        super.onDraw(canvas);
        if (this.lineCountListener != null) {
            this.lineCountListener.onLineCountChanged(getLineCount());
        }
    }
}
