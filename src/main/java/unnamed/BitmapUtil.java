package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/** Bitmap helpers: sampling a large image down to a size, and rotating an image to a size. */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /** The largest power of two that keeps the decoded image at least width x height. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        int sample = 1;
        if (width <= 0 || height <= 0) return sample;
        // 2000x1000 for 500x500 gives 2, since 4 would make the height 250.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }

    /** The bitmap rotated by degrees and scaled to width x height (its own size where one is not positive). */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees, int width, int height) {
        if (bitmap == null) return null;
        Matrix m = new Matrix();
        if (width > 0 && height > 0) {
            // The scale comes before the rotation, so width and height are the sides before
            // turning; a 90 degree turn swaps them in the result.
            m.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        }
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
