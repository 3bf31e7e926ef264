package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Draws a view into a bitmap and measures how much of it is white. */
public final class ScreenCaptureUtil {
    /** A pixel whose red, green and blue are all at least this counts as white. */
    public static final int WHITE_LEVEL = 0xF0;

    private ScreenCaptureUtil() {
    }

    /** The view drawn at a quarter of its size, no taller than maxHeight; null when it has no size. */
    public static Bitmap captureView(View view, int maxHeight) {
        int width = view.getWidth();
        // A maxHeight of 0 or less means no limit; otherwise the capture is cut at maxHeight.
        int height = maxHeight > 0 ? Math.min(view.getHeight(), maxHeight) : view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Quarter size, at least 1 px per side: a 1080x1920 view gives 270x480, and a 3 px wide
        // view gives 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width / 4), Math.max(1, height / 4), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(0.25f, 0.25f);
        // The white background goes first, so transparent parts of the view count as white.
        canvas.drawColor(0xFFFFFFFF);
        view.draw(canvas);
        return bitmap;
    }

    /** The share of white pixels, from 0 to 1. */
    public static float calculateWhiteRatio(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int white = 0;
        for (int pixel : pixels) {
            // Alpha is ignored; only red, green and blue are tested.
            if (((pixel >> 16) & 0xFF) >= WHITE_LEVEL && ((pixel >> 8) & 0xFF) >= WHITE_LEVEL && (pixel & 0xFF) >= WHITE_LEVEL) {
                white++;
            }
        }
        // An empty bitmap yields 0 instead of NaN.
        return pixels.length == 0 ? 0f : (float) white / pixels.length;
    }
}
