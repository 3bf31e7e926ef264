package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Reads a photo file scaled down to about the given size (powers of two); filter smooths a final exact scale. */
public final class BitmapScaler2 {
    private BitmapScaler2() {
    }

    /** The bitmap, or null when the file can't be read. */
    public static Bitmap decodeBitmap(String path, int width, int height, boolean filter) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // Reads only the size; outWidth stays non-positive for a missing or unreadable file.
        BitmapFactory.decodeFile(path, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Sample doubles while both sides stay at least the target: 4000x3000 to 1000x1000 gives
        // 2, since 4 would make 750 high.
        while (o.outWidth / (sample * 2) >= width && o.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        Bitmap b = BitmapFactory.decodeFile(path, o);
        // Without filter the sampled bitmap is kept as decoded, which may be larger than the
        // target.
        if (b != null && filter && (b.getWidth() > width || b.getHeight() > height)) {
            float s = Math.min((float) width / b.getWidth(), (float) height / b.getHeight());
            b = Bitmap.createScaledBitmap(b, Math.max(1, (int) (b.getWidth() * s)), Math.max(1, (int) (b.getHeight() * s)), true);
        }
        return b;
    }
}
