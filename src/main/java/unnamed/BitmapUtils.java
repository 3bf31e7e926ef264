package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Bitmap helpers: scaling, rotating, merging, compressing, and reading, saving and downloading files. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static Bitmap scale(Bitmap src, int width, int height) {
        if (src == null || width <= 0 || height <= 0) {
            return src;
        }
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    public static Bitmap scaleByRate(Bitmap src, float rate) {
        if (src == null || rate <= 0) {
            return src;
        }
        return scale(src, Math.max(1, Math.round(src.getWidth() * rate)), Math.max(1, Math.round(src.getHeight() * rate)));
    }

    public static Bitmap scaleToWidth(Bitmap src, int width) {
        return src == null || src.getWidth() == 0 ? src : scaleByRate(src, width / (float) src.getWidth());
    }

    public static Bitmap scaleToHeight(Bitmap src, int height) {
        return src == null || src.getHeight() == 0 ? src : scaleByRate(src, height / (float) src.getHeight());
    }

    public static Bitmap rotate(Bitmap src, float degrees) {
        // Whole turns, -360 too, return the same bitmap, not a copy.
        if (src == null || degrees % 360 == 0) {
            return src;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
    }

    /** The background with the source drawn on it at (left, top). */
    public static Bitmap mergeWithBackground(Bitmap source, Bitmap background, int left, int top) {
        if (background == null) {
            // Without a background the source itself returns; otherwise the background is copied
            // and left unchanged.
            return source;
        }
        Bitmap out = background.copy(Bitmap.Config.ARGB_8888, true);
        if (source != null) {
            new Canvas(out).drawBitmap(source, left, top, null);
        }
        return out;
    }

    /** The bitmap as the format would store it at the quality (0-100). */
    public static Bitmap compress(Bitmap src, Bitmap.CompressFormat format, int quality) {
        if (src == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        src.compress(format, quality, out);
        byte[] bytes = out.toByteArray();
        // A new decoded bitmap, or null when the encoded bytes don't decode.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
    }

    /** A picture of the text view as it is laid out (measured first when it is not). */
    public static Bitmap fromTextView(TextView view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            // measure(0, 0) is UNSPECIFIED both ways, so the view takes its content's size.
            view.measure(0, 0);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // At least 1x1, since createBitmap rejects a zero side.
        Bitmap out = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }

    /**
     * Writes the bitmap as JPEG to the file, from the quality down in steps of 10 until it takes at most maxBytes
     * (or the quality is 10); returns the file (not written, so not existing, when the bitmap or a write failed).
     */
    public static File compressToFile(Bitmap bitmap, File file, int quality, int maxBytes) {
        if (bitmap == null || file == null) return file;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 95 tries 95, 85, ... 5; the first try at or below 10 is kept whatever its size.
        for (int q = quality; ; q -= 10) {
            // The buffer is emptied so each try holds only its own bytes.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
            if (out.size() <= maxBytes || q <= 10) break;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        } catch (IOException e) {
            // A failed write removes the partial file, but the file is still returned; callers
            // must check exists().
            file.delete();
        }
        return file;
    }

    public static boolean saveToFile(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality is ignored; the result says whether encoding
            // succeeded.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** The file name that an image URL is cached under. */
    public static String getCacheName(String url) {
        // The same url always gives the same name, so a downloaded image is found again by its
        // url.
        return url == null ? "" : ByteStringCodec.md5Hex(url);
    }

    /** A bitmap saved under the app's files folder (path relative to it), or null. */
    public static Bitmap readLocalBitmap(Context context, String relativePath) {
        File file = new File(context.getFilesDir(), relativePath);
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /** Downloads an image and keeps it in the folder (under the app's files) by its cache name. */
    public static Bitmap download(String url, String folder) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200 gives null and nothing is saved.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            Bitmap bitmap;
            try (InputStream in = conn.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            Context c = AppContextHolder.getContext();
            // Saved only when there is an app context, and a failed save is not reported; the
            // bitmap is returned either way.
            if (bitmap != null && c != null) {
                saveToFile(bitmap, new File(new File(c.getFilesDir(), folder), getCacheName(url)));
            }
            return bitmap;
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
