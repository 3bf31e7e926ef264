package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** The small rounded mark before a chart's indicator row: markerSize square, markerOffset from the left, vertically centred. */
public class CurveMarker extends CurveElement {
    private int markerSize;
    private int markerOffset;
    private float radius;
    private int color = 0xFF4691EE;
    private int strokeWidth;
    /**
     * Reused on every draw, so drawing allocates no rect.
     */
    private final RectF rect = new RectF();

    public void setMarkerSize(int size) { markerSize = size; }
    public void setMarkerOffset(int offset) { markerOffset = offset; }
    public void setRadius(float radius) { this.radius = radius; }
    public void setColor(int color) { this.color = color; }
    /** A positive width draws the mark as an outline of that width instead of filled. */
    public void setStrokeWidth(int width) { strokeWidth = width; }

    @Override
    public void draw(int x, int y, Canvas canvas) {
        if (!visible || markerSize <= 0) return;
        // Centres the mark in the element's height. For example, height 40 and size 10 give top
        // 15, so the rect spans 15 to 25.
        float top = (height - markerSize) / 2f;
        rect.set(markerOffset, top, markerOffset + markerSize, top + markerSize);
        paint.setStyle(strokeWidth > 0 ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
