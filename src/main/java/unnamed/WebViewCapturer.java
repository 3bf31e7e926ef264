package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

/** Draws a web view (all of it, or a band of its content given in CSS pixels) into a bitmap. */
public class WebViewCapturer {
    public static final WebViewCapturer instance = new WebViewCapturer();

    public Bitmap getWebViewBitMap(View view) {
        return ViewCapture.INSTANCE.capture(view);
    }

    public Bitmap getWebViewBitMap(View view, float offsetY, float height) {
        // Null for a view that is not a WebView, has no width yet, or for an empty band.
        if (!(view instanceof WebView) || view.getWidth() <= 0 || height <= 0) {
            return null;
        }
        // Converts CSS pixels to view pixels. Example: offset 100, height 50 at scale 2.5 give top
        // 250 and a band 125 px high.
        float scale = ((WebView) view).getScale();
        int top = Math.round(offsetY * scale);
        // At least 1 px, so createBitmap never gets a zero height.
        int bandHeight = Math.max(1, Math.round(height * scale));
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), bandHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Moves the band's top to the bitmap's top and keeps the current horizontal scroll.
        canvas.translate(-view.getScrollX(), -top);
        view.draw(canvas);
        return bitmap;
    }
}
