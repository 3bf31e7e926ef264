/*
 * Draws one filled circle in the centre of the view, with diameter size and color from setColor,
 * and redraws after each setter.
 */
package com.evtanix.android.view.forecast.forecast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RoundView extends View {

    private int color;
    private Paint paint;
    private int size;

    public RoundView(Context context) {
        super(context);
        initPaint();
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * Anti-aliasing and a color are set only by setColor.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        paint.setAntiAlias(true);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centre and radius use integer halves, so size 9 gives radius 4; nothing is drawn before
        // layout.
        if (getWidth() > 0 && getHeight() > 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, size / 2, paint);
        }
    }
}
