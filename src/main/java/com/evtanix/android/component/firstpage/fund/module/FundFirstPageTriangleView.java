/*
 * Draws a filled, anti-aliased triangle whose apex sits at the middle of the top edge and whose
 * base spans the whole bottom edge. The paint and path are built once, on the first draw, from the
 * view's size and the color held at that moment, then reused on every later draw.
 */
package com.evtanix.android.component.firstpage.fund.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 填充的三角形，顶点在上边中点，底边铺满视图底部
 *
 */
public class FundFirstPageTriangleView extends View {

    private Paint paint;
    private Path path;
    /**
     * Fill color as an ARGB int; it stays 0, fully transparent, until setColor is called.
     */
    private int color;

    public FundFirstPageTriangleView(Context context) {
        super(context);
    }

    public FundFirstPageTriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FundFirstPageTriangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        // A null paint marks the first draw; by then the view has been laid out, so getWidth and
        // getHeight return its real size.
        if (paint == null) {
            buildTriangle();
        }
        canvas.drawPath(path, paint);
    }

    private void buildTriangle() {
        paint = new Paint();
        path = new Path();

        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        // Integer division: a width of 101 puts the apex at x = 50.
        path.moveTo(getWidth() / 2, 0);

        path.lineTo(0, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.close();
    }

    public void setColor(int color) {
        this.color = color;
    }
}
