/*
 * Keeps one white anti-aliased stroke paint, set up once in the constructor, and reuses it in draw
 * for the ring and both cross strokes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** The scan screen's exit button: a white cross in a ring, drawn centred on the canvas origin. */
public class ExitIcon {
    private final float width;
    private final float height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExitIcon(float width, float height, Context context) {
        this.width = width;
        this.height = height;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is a fifteenth of the width but never under 2 px, so a width of 60 gives 4.
        paint.setStrokeWidth(Math.max(2f, width / 15f));
    }

    public void draw(Canvas canvas, Context context) {
        // Taking the whole stroke off the half size keeps the ring inside the box: 60 by 40 gives
        // 20 - 4 = 16.
        float r = Math.min(width, height) / 2 - paint.getStrokeWidth();
        canvas.drawCircle(0, 0, r, paint);
        // Each cross arm reaches half the radius along both axes, so the cross sits inside the
        // ring.
        float d = r / 2;
        canvas.drawLine(-d, -d, d, d, paint);
        canvas.drawLine(-d, d, d, -d, paint);
    }
}
