/*
 * Draws one filled rounded rectangle with a blurred shadow. The shadow's blur equals the corner
 * radius, and the rectangle is inset from the bounds by that same radius so the blur has room
 * inside them. Both colours stay 0 until setColors is called.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/** A rounded background with a soft shadow around it, for a view that draws it behind its children. */
public class RoundShadowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final View view;
    private final int radius;
    private int shadowColor;
    private int fillColor;

    public RoundShadowDrawable(View view, int radius) {
        this.view = view;
        this.radius = radius;
        // setShadowLayer on shapes is not drawn under hardware acceleration on older platform
        // versions, so the host view is put on a software layer.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setColors(int shadowColor, int fillColor) {
        this.shadowColor = shadowColor;
        this.fillColor = fillColor;
        invalidateSelf();
        view.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        // For example, bounds of 100x60 with radius 8 leave an 84x44 rectangle, and the 8-pixel
        // margin on each side holds the shadow.
        rect.inset(radius, radius);
        paint.setColor(fillColor);
        paint.setShadowLayer(radius, 0, 0, shadowColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
