package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a view that is not on screen (a share poster) into a bitmap: it is measured at the screen's
 * width and its own height, laid out and drawn. Called as ViewBitmapUtil.Companion.createBitmap.
 */
public final class ViewBitmapUtil {
    public static final Companion Companion = new Companion();

    private ViewBitmapUtil() {}

    public static final class Companion {
        private Companion() {}

        public Bitmap createBitmap(View view) {
            int width = view.getResources().getDisplayMetrics().widthPixels;
            // Exact screen width and unbounded height, so the view takes the height its content
            // needs.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // At least 1, because createBitmap throws on a zero size, e.g. for an empty view.
            int height = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, width, height);
            // Width is clamped for the same reason.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        }
    }
}
