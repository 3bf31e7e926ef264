package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Draws a view into a bitmap of its size (null for a view that has no size yet). */
public class ViewCapture {
    public static final ViewCapture INSTANCE = new ViewCapture();
    /**
     * DEFAULT and INSTANCE are the same object.
     */
    public static final ViewCapture DEFAULT = INSTANCE;

    public Bitmap capture(View view) {
        // The size is zero until layout, and createBitmap would throw, so null is returned
        // instead.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
