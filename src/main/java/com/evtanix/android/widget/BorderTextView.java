/*
 * Draws an optional rectangular outline on top of a TextView's normal content. The three setters
 * change the shared stroke Paint or the on/off flag and then redraw, and onDraw reads that state
 * after the text has been drawn.
 */
package com.evtanix.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** A table cell's text view that can draw a border of the given width and colour round itself. */
public class BorderTextView extends TextView {
    /**
     * The stroke style is set once in the constructor, so the setters only change the width and
     * colour.
     */
    private final Paint borderPaint = new Paint();
    /**
     * False by default, so no border is drawn until setBorderEnable(true) is called.
     */
    private boolean borderEnable;
    private int borderWidth = 1;

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    public void setBorderWidth(int width) {
        // Widths below one are raised to one, so 0 or -3 both give a 1-pixel stroke.
        borderWidth = Math.max(1, width);
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderEnable(boolean enable) {
        borderEnable = enable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderEnable) {
            // A stroke is centred on the rectangle's edge, so insetting by half keeps it inside
            // the view. For width 4 the rectangle runs from 2 to getWidth()-2.
            float half = borderWidth / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        }
    }
}
