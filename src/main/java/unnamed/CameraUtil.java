package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.ByteArrayOutputStream;

/**
 * Prepares a taken photo for saving: read scaled to the photo kind's size (front camera = head photo,
 * 640×640 at 80; back = card, 1280×1280 at 85; the module's own sizes are not known), mirrored when it comes
 * from the front camera (whose pictures are mirror images), as JPEG.
 */
public final class CameraUtil {
    /**
     * Each config is the maximum width, the maximum height and a quality. Only the sizes are read
     * in this class.
     */
    private static final PhotoCapture.Config HEAD = new PhotoCapture.Config(640, 640, 80);
    private static final PhotoCapture.Config CARD = new PhotoCapture.Config(1280, 1280, 85);

    private CameraUtil() {
    }

    public static PhotoCapture.Config createConfig(boolean isFront) {
        return isFront ? HEAD : CARD;
    }

    /** Whether the picture is to be mirrored: true for the front camera. */
    public static boolean getFacingConfig(boolean isFront) {
        return isFront;
    }

    /** The photo at the uri's path, scaled to the config; null when it can't be read. */
    public static Bitmap prepareCapture(Context context, Uri uri, PhotoCapture.Config config) {
        // Only the uri's path is read, so the photo has to be at a file path.
        Bitmap b = BitmapScaler2.decodeBitmap(uri.getPath(), config.maxWidth, config.maxHeight, true);
        return b;
    }

    /** The bitmap as JPEG (quality 85), mirrored first when asked; null for no bitmap. */
    public static ByteArrayOutputStream applyOrientation(Bitmap bitmap, boolean mirror) {
        if (bitmap == null) {
            return null;
        }
        if (mirror) {
            Matrix m = new Matrix();
            // A scale of -1 on x flips the picture left to right. The new bitmap keeps the same
            // width and height, and filtering smooths the flip.
            m.preScale(-1, 1);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is always 85 here, whichever config scaled the photo.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out;
    }
}
