package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/** Encodes a bitmap in the given format and quality and decodes it again, as the share image is sent. */
public final class BitmapCompressUtil {
    private BitmapCompressUtil() {}

    public static Bitmap compress(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(format, quality, out)) {
            // When encoding fails the original comes back unchanged, as it does when decoding
            // fails; the result alone doesn't tell which happened.
            return bitmap;
        }
        byte[] bytes = out.toByteArray();
        Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return decoded != null ? decoded : bitmap;
    }
}
