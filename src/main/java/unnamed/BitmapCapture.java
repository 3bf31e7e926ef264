package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

/** Draws a view that is not on screen into a bitmap, laid out at the activity's screen width (or its own width). */
public final class BitmapCapture {
    private BitmapCapture() { }

    /**
     * @param width the width to lay the view out at; 0 takes the activity's screen width
     * @return the drawing, or null when the view has no size
     */
    public static Bitmap capture(View view, Activity activity, int width) {
        if (view == null) return null;
        int w = width;
        if (w <= 0 && activity != null) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            w = dm.widthPixels;
        }
        // With no activity, or one whose width is 0, the view's own display width is used.
        if (w <= 0) w = view.getResources().getDisplayMetrics().widthPixels;
        // Exact width and unbounded height, so the view takes the height its content needs.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int h = view.getMeasuredHeight();
        // A view whose content measures 0 high gives null, not an empty bitmap.
        if (w <= 0 || h <= 0) return null;
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
