package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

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
        // ARGB_8888 keeps the area outside the rounded rectangle transparent.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rectangle is the source's own size, so the shader draws it one to one. CLAMP only
        // affects the edges.
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
        return out;
    }

    /** PNG bytes as Base64 without line breaks; null for no bitmap. */
    public static String toBase64(Bitmap bitmap) {
        // A recycled bitmap can't be compressed, so it is treated as none.
        if (bitmap == null || bitmap.isRecycled()) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless; the quality of 100 does not change the pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap composeShareImage(Bitmap bitmap, ShareModel model) {
        return bitmap;
    }

    /** Saves the share image in the cache folder and returns its path, or null when it fails. */
    public static String saveShareImage(Bitmap bitmap, ShareModel model) {
        // Only a WeChat share gets the fixed name "wx_share_image", so each new one replaces the
        // last. Other shares pass null as the name.
        return BitmapSaverHolder.INSTANCE.getBitmapSaver().saveBitmap(composeShareImage(bitmap, model),
                model != null && model.isWechatShare() ? "wx_share_image" : null, false);
    }

    public static CompressOptions getCompressOptions(boolean isHeadType) {
        return new CompressOptions(isHeadType ? 90 : 80);
    }

    /** The box a photo is cut down to: a head photo or an ID card (the original sizes are not known). */
    public static CropSettings.Config getCropConfig(boolean isHeadType) {
        return isHeadType ? new CropSettings.Config(640, 640) : new CropSettings.Config(1280, 1280);
    }

    /** The bitmap scaled into the box, keeping its shape; a bitmap that fits is returned as it is. */
    public static Bitmap cropBitmap(Bitmap src, CropSettings.Config config) {
        // Only shrinks. A bitmap already inside the box, or a missing box, comes back as the same
        // object.
        if (src == null || config == null || (src.getWidth() <= config.maxWidth && src.getHeight() <= config.maxHeight)) {
            return src;
        }
        // The smaller ratio keeps both sides inside: 3000×2000 into 1280×1280 scales by 0.4267 to
        // 1280×853.
        float scale = Math.min((float) config.maxWidth / src.getWidth(), (float) config.maxHeight / src.getHeight());
        // At least 1 px, since a very thin image could round a side to 0.
        return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * scale)),
                Math.max(1, Math.round(src.getHeight() * scale)), true);
    }

    /** The picture at the uri, decoded subsampled near the box and then scaled into it; null when it cannot be read. */
    public static Bitmap cropUri(Context context, Uri uri, CropSettings.Config config) {
        if (context == null || uri == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Bounds only. The uri is opened a second time for the real decode, because this
            // stream is used up.
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        int sample = 1;
        // Halves while both sides stay at or above the box. 4000×3000 into 1280×1280 gives sample
        // 2 (2000×1500), then scales to 1280×960. With no box, sample stays 1.
        while (config != null && options.outWidth / (sample * 2) >= config.maxWidth
                && options.outHeight / (sample * 2) >= config.maxHeight) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // An unreadable picture decodes to null, and cropBitmap passes the null through.
            return cropBitmap(BitmapFactory.decodeStream(in, null, options), config);
        } catch (IOException | RuntimeException e) {
            Logger2.e("ImageProcessor", "cropUri " + e.getMessage());
            return null;
        }
    }

    public static ByteArrayOutputStream compressToStream(Bitmap bitmap, CompressOptions options) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (bitmap != null && !bitmap.isRecycled()) {
            // No bitmap, or a recycled one, gives an empty stream, not null. No options means
            // quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, options == null ? 80 : options.quality, out);
        }
        return out;
    }

    public static void writeToFile(ByteArrayOutputStream data, File file) {
        if (data == null || file == null) return;
        try (FileOutputStream out = new FileOutputStream(file)) {
            data.writeTo(out);
        } catch (IOException e) {
            // The error is logged, not thrown, so callers can't tell it failed.
            Logger2.e("ImageProcessor", "writeToFile " + e.getMessage());
        }
    }
}
