/*
 * A span that replaces its characters with a self-drawn run: getSize reports the text's measured
 * width, and draw fills a rounded rectangle of that width across the line, then draws the text
 * over it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** Draws its text in a colour on a rounded background (the pressed or normal state of a link at a text's end). */
public class TouchBackgroundSpan extends ReplacementSpan {
    private final int textColor;
    private final int backgroundColor;
    private final int radius;

    public TouchBackgroundSpan(int textColor, int backgroundColor, int radius) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the text's width with no padding, and fm is left unchanged, so the span
        // does not alter the line height.
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint is shared with the rest of the text, so its colour is saved here and restored
        // at the end; without that, later text would be drawn in this span's colour.
        int oldColor = paint.getColor();
        paint.setColor(backgroundColor);
        // The rectangle runs from the line's top to its bottom.
        canvas.drawRoundRect(new RectF(x, top, x + paint.measureText(text, start, end), bottom), radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
        paint.setColor(oldColor);
    }
}
