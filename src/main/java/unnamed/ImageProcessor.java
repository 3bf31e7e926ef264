package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers of the share and photo pages: rounding, Base64, saving a share image, JPEG
 * compression. The share image's composition (title, QR code) is not known: it is the bitmap itself.
 */
public final class ImageProcessor {
    /** JPEG quality of a compressed photo; the original values per photo type are not known. */
    public static final class CompressOptions {
        public final int quality;

        public CompressOptions(int quality) { this.quality = quality; }
    }

    private ImageProcessor() {
    }

    public static Bitmap roundCorners(Bitmap src, float radius) {
        if (src == null) return null;
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
        return out;
    }

    /** PNG bytes as Base64 without line breaks; null for no bitmap. */
    public static String toBase64(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap composeShareImage(Bitmap bitmap, ShareModel model) {
        return bitmap;
    }

    /** Saves the share image in the cache folder and returns its path, or null when it fails. */
    public static String saveShareImage(Bitmap bitmap, ShareModel model) {
        return BitmapSaverHolder.INSTANCE.getBitmapSaver().saveBitmap(composeShareImage(bitmap, model),
                model != null && model.isWechatShare() ? "wx_share_image" : null, false);
    }

    public static CompressOptions getCompressOptions(boolean isHeadType) {
        return new CompressOptions(isHeadType ? 90 : 80);
    }

    public static ByteArrayOutputStream compressToStream(Bitmap bitmap, CompressOptions options) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, options == null ? 80 : options.quality, out);
        }
        return out;
    }

    public static void writeToFile(ByteArrayOutputStream data, File file) {
        if (data == null || file == null) return;
        try (FileOutputStream out = new FileOutputStream(file)) {
            data.writeTo(out);
        } catch (IOException e) {
            Logger2.e("ImageProcessor", "writeToFile " + e.getMessage());
        }
    }
}
