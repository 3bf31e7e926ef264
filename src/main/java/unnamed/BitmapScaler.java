package unnamed;

import android.graphics.Bitmap;

/** Scales a bitmap so that its longer side is the given size, keeping its proportions. */
public class BitmapScaler {
    public static Bitmap scale(Bitmap source, int size) {
        if (source == null || size <= 0 || source.getWidth() <= 0 || source.getHeight() <= 0) {
            return source;
        }
        // Both sides share one ratio: 400x200 with size 100 gives 100x50; smaller images are
        // scaled up.
        float ratio = (float) size / Math.max(source.getWidth(), source.getHeight());
        int width = Math.max(1, Math.round(source.getWidth() * ratio));
        int height = Math.max(1, Math.round(source.getHeight() * ratio));
        return Bitmap.createScaledBitmap(source, width, height, true);
    }
}
