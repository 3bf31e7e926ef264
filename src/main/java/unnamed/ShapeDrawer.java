package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Draws one shape into its rectangle with its paint. */
public abstract class ShapeDrawer {
    public final RendererContext context;
    /**
     * Reused on every draw; a subclass fills rect and sets paint before drawing.
     */
    public final RectF rect = new RectF();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShapeDrawer(RendererContext context) {
        this.context = context;
    }

    public abstract void draw(Canvas canvas);
}
