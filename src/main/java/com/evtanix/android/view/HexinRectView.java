/*
 * Provides a view that fills its padded content area with one solid color, red by default.
 * setViewColor switches between the theme red, the theme green or a caller's color and then
 * redraws. The theme colors are read only in onFinishInflate, so they hold 0 until inflation has
 * run.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * 按指定颜色绘制矩形的视图
 */
public class HexinRectView extends View {

    /** 红色画笔 */
    public static final int COLOR_RED = 1;
    /** 绿色画笔 */
    public static final int COLOR_GREEN = 2;
    /** 自定义画笔 */
    public static final int COLOR_SELF_DEFINE = 3;

    private int currentColor;
    private int greenColor;
    private int redColor;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public HexinRectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HexinRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HexinRectView(Context context) {
        super(context);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /* (non-Javadoc)
     * @see android.view.View#onFinishInflate()
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The paint is created with the view and set up again here after inflation.
        initPaint();
        redColor = ThemeManager.getColor(getContext(), R.color.fundflow_red_color);
        greenColor = ThemeManager.getColor(getContext(), R.color.fundflow_green_color);
        currentColor = redColor;
    }

    /* (non-Javadoc)
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The rectangle spans from the left and top padding to the width and height minus the
        // right and bottom padding. For a 100x40 view with 5-pixel padding, it fills (5,5) to
        // (95,35).
        int contentRight = getWidth() - getPaddingRight();
        int contentBottom = getHeight() - getPaddingBottom();
        
        paint.setColor(currentColor);
        
        canvas.drawRect(getPaddingLeft(), getPaddingTop(), contentRight,
        		contentBottom, paint);
    }

    public void setViewColor(int action, int selfColor){
        switch (action) {
        case COLOR_RED:
            currentColor = redColor;
            break;
        case COLOR_GREEN:
            currentColor = greenColor;
            break;
        case COLOR_SELF_DEFINE:
            currentColor = selfColor;
            break;
        // Unknown action codes fall back to red, and selfColor is read only for COLOR_SELF_DEFINE.
        default:
            currentColor = redColor;
        }
        paint.setColor(currentColor);
        invalidate();
    }
}
