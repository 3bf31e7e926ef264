package unnamed;

import android.graphics.Bitmap;

import com.evtanix.plat.android.HexinApplication;

import java.io.File;

/**
 * Bitmaps for the share editor: a size cap and saving to a file in the app's cache.
 * Not known: what scale's int means; it is read as a cap in megabytes on the bitmap's memory.
 */
public class BitmapHelper {
    /** A bitmap larger than maxMegabytes of pixels is scaled down, keeping its proportions, to fit. */
    public static Bitmap scale(Bitmap bitmap, int maxMegabytes) {
        // The long math keeps large caps from overflowing int; a cap of 0 or less turns scaling
        // off.
        long max = maxMegabytes * 1024L * 1024L;
        if (bitmap == null || max <= 0 || bitmap.getByteCount() <= max) {
            return bitmap;
        }
        // Byte count grows with area, so each side shrinks by the square root: 16 MB down to 4 MB
        // halves width and height.
        double ratio = Math.sqrt((double) max / bitmap.getByteCount());
        int width = Math.max(1, (int) (bitmap.getWidth() * ratio));
        int height = Math.max(1, (int) (bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Saves the bitmap as a PNG in the cache and gives its path, or null when it can't be saved. */
    public static String saveToFile(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(HexinApplication.getHxApplication().getCacheDir(), "share");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // nanoTime in the name makes each save a new file; earlier files are not removed here.
        File file = new File(dir, "share_" + System.nanoTime() + ".png");
        return BitmapUtils.saveToFile(bitmap, file) ? file.getAbsolutePath() : null;
    }
}
