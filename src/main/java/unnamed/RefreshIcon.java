package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** The refresh icon on a delayed-quote chart: its bitmap, centred in its area, drawn while visibility is View.VISIBLE. */
public class RefreshIcon extends CurveElement {
    public int visibility = View.VISIBLE;
    private final Bitmap bitmap;
    private int zOrder;

    public RefreshIcon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setZOrder(int zOrder) { this.zOrder = zOrder; }
    public int getZOrder() { return zOrder; }
    /**
     * Another name for setZOrder.
     */
    public void setDrawOrder(int order) { zOrder = order; }
    public void setVisibility(int visibility) { this.visibility = visibility; }

    @Override
    public void draw(int x, int y, Canvas canvas) {
        if (visibility != View.VISIBLE || bitmap == null) return;
        // Centred in the element's area, e.g. a 40 px bitmap in a 100 px width is drawn at 30.
        canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) / 2f, (height - bitmap.getHeight()) / 2f, paint);
    }
}
