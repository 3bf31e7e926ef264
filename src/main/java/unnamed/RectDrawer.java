/*
 * Draws the base drawer's rect onto a canvas with its paint.
 */
package unnamed;

import android.graphics.Canvas;

public class RectDrawer extends ShapeDrawer {

    public RectDrawer(RendererContext context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(rect, paint);
    }
}
