/*
 * Draws a dashed line of repeated dash and gap segments, down the left edge when orientation is 1
 * or along the top edge when it is 2. initPaint sets the defaults of a 1px stroke, 4dp dashes and
 * gaps, and a gray color from ThemeManager, and setParams replaces all four and redraws.
 */
package com.evtanix.android.view.forecast.forecast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * 带间隔的线
 */
public class StrokeGapView extends View {

    private Paint paint;
    private int strokeWidth;
    private float dashLength;
    private float gapLength;
    private int color;
    // 1 为竖线，2 为横线
    private int orientation = 1;

    public StrokeGapView(Context context) {
        super(context);
        initPaint();
    }

    public StrokeGapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public StrokeGapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        strokeWidth = 1;
        dashLength = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        gapLength = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        color = ThemeManager.getColor(getContext(), R.color.gray_666666);

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
    }

    /**
     * Integer dash and gap lengths are stored as floats for drawing.
     */
    public void setParams(int strokeWidth, int dashLength, int gapLength, int color) {
        this.strokeWidth = strokeWidth;
        this.dashLength = dashLength;
        this.gapLength = gapLength;
        this.color = color;
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float py;
        // Starts half a dash in and moves by dash plus gap each step; for example, with dash 8,
        // gap 8 and height 40, dashes run 4–12, 20–28 and 36–44, so the last one can pass the
        // edge.
        if (orientation == 1) {
            if (getHeight() > 0) {
                py = dashLength / 2;
                while (py <= getHeight()) {
                    canvas.drawLine(0, py, 0, py + dashLength, paint);
                    py += dashLength + gapLength;
                }
            }
        } else if (orientation == 2) {
            if (getWidth() > 0) {
                py = dashLength / 2;
                // The same stepping as the vertical case, along x on the top edge and bounded by
                // width.
                while (py <= getWidth()) {
                    canvas.drawLine(py, 0, py + dashLength, 0, paint);
                    py += dashLength + gapLength;
                }
            }
        }
    }
}
