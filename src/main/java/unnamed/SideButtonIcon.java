package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** The scan screen's side (auxiliary) button: a white ring with a filled centre, drawn on the canvas origin. */
public class SideButtonIcon {
    private final float width;
    private final float height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideButtonIcon(float width, float height, Context context) {
        this.width = width;
        this.height = height;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(Math.max(2f, width / 15f));
    }

    public void draw(Canvas canvas, Context context) {
        float r = Math.min(width, height) / 2 - paint.getStrokeWidth();
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(0, 0, r, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(0, 0, r / 3, paint);
    }
}
