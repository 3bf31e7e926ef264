package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** A horizontal divider line across the element's width, at its middle; setWidth/setLineWidth give its thickness. */
public class CurveLineStyle extends CurveElement {
    private int lineWidth = 1;
    private int color = 0xFFE5E5E5;

    /** The line's thickness in pixels (not the element's width). */
    @Override
    public void setWidth(int thickness) { lineWidth = thickness; }
    public void setLineWidth(int thickness) { lineWidth = thickness; }
    public int getLineWidth() { return lineWidth; }
    public void setColor(int color) { this.color = color; }

    @Override
    public void draw(int x, int y, Canvas canvas) {
        // A zero or negative thickness draws nothing.
        if (!visible || lineWidth <= 0) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        float mid = height / 2f;
        // Centred on the middle: height 20 and thickness 2 span y 9 to 11; the element's own width
        // comes from layout, since setWidth sets the thickness.
        canvas.drawRect(padding.left, mid - lineWidth / 2f, width - padding.right, mid + lineWidth / 2f, paint);
    }
}
