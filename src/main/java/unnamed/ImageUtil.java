/*
 * Encodes a bitmap as JPEG bytes in memory and writes those bytes to a file. getCompressQuality
 * supplies 80, a quality callers can pass to compress, which accepts any quality Bitmap.compress
 * takes (0 to 100).
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** JPEG encoding of the liveness check's face frames, and writing them to a file. */
public final class ImageUtil {
    private static final int QUALITY = 80;

    private ImageUtil() {
    }

    public static int getCompressQuality() {
        return QUALITY;
    }

    public static ByteArrayOutputStream compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out;
    }

    public static boolean writeToFile(ByteArrayOutputStream data, File file) {
        // Try-with-resources closes the stream either way; a path that cannot be opened or a
        // failed write is logged and reported as false.
        try (FileOutputStream out = new FileOutputStream(file)) {
            data.writeTo(out);
            return true;
        } catch (IOException e) {
            Logger.printStackTrace(e);
            return false;
        }
    }
}
