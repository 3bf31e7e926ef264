package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Decoding may block on I/O; failures surface as IOException instead of a null bitmap.
 */
public interface BitmapDecoder {
    Bitmap decode(ImageRequest imageRequest) throws IOException;

    // The app's bitmap helpers, which its pages call under this name.

    /** The memory-cache key of an image URL: its MD5. */
    static String key(String url) {
        return getBitmapName(url);
    }

    static String getCacheKey(String text) {
        return getBitmapName(text);
    }

    /** The file name an image URL is stored under: the MD5 of the URL. */
    static String getBitmapName(String url) {
        return url == null ? null : HexinUtils.md5Hex(url.getBytes());
    }

    /** The MD5 of the URL followed by {@code suffix} (nothing when null). */
    static String buildFileName(String url, String suffix) {
        return getBitmapName(url) + (suffix == null ? "" : suffix);
    }

    static String getCacheFileName(String url, String suffix) {
        return buildFileName(url, suffix);
    }

    /** A file name for saving the image at {@code url}, with the extension of its type (jpg when unknown). */
    static String toFileName(String url) {
        String extension = "jpg";
        if (url.startsWith("data:image/")) {
            int end = url.indexOf(';');
            if (end > 11) {
                extension = url.substring(11, end);
            }
        } else {
            String segment = Uri.parse(url).getLastPathSegment();
            int dot = segment == null ? -1 : segment.lastIndexOf('.');
            if (dot >= 0 && dot < segment.length() - 1) {
                extension = segment.substring(dot + 1);
            }
        }
        return getBitmapName(url) + "." + extension;
    }

    static String createImageName(String base) {
        return base + ".jpg";
    }

    /** The largest power of two that keeps the decoded image at least {@code width} x {@code height}. */
    static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        int sampleSize = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /** Decodes the image file, subsampled for {@code width} x {@code height} (0 decodes it whole); null when unreadable. */
    static Bitmap decodeSampledBitmap(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    static Bitmap decodeSampled(String path, int width, int height) {
        return decodeSampledBitmap(path, width, height);
    }

    static Bitmap decodeScaled(String path, int width, int height) {
        return decodeSampledBitmap(path, width, height);
    }

    static Bitmap decodeFile(String path, int width, int height) {
        return decodeSampledBitmap(path, width, height);
    }

    static Bitmap decodeFile(File file, int width, int height) {
        return decodeSampledBitmap(file.getPath(), width, height);
    }

    /**
     * Decodes an image file, or downloads and decodes an http(s) URL, subsampled for the size
     * when one is given.
     */
    static Bitmap decode(String source, Integer width, Integer height) {
        if (source == null) {
            return null;
        }
        int w = width == null ? 0 : width;
        int h = height == null ? 0 : height;
        if (!source.startsWith("http://") && !source.startsWith("https://")) {
            return decodeSampledBitmap(source, w, h);
        }
        byte[] bytes = download(source);
        if (bytes == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = calculateInSampleSize(options, w, h);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /** Decodes the image an image picker returned, subsampled for the size. */
    static Bitmap decodeFromIntent(ContentResolver resolver, Intent data, int width, int height) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = calculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Decodes {@code path} under the app's files directory. */
    static Bitmap decodeFromFile(Context context, String path) {
        File file = new File(context.getFilesDir(), path);
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /** Decodes {@code path} from the app's assets. */
    static Bitmap decodeFromAssets(String path, Context context) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The bitmap at {@code width} x {@code height}; unchanged when a size is 0 or it already has it. */
    static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    static Bitmap scale(Bitmap bitmap, int width, int height) {
        return scaleBitmap(bitmap, width, height);
    }

    /**
     * A mutable picture of the current page, scaled by {@code scale}; without {@code withStatusBar}
     * the status bar strip is cut off. Null when no page shows.
     */
    static Bitmap captureActivityScreen(float scale, boolean withStatusBar) {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        View view = activity == null ? null : activity.getWindow().getDecorView();
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        int top = 0;
        if (!withStatusBar) {
            Rect frame = new Rect();
            view.getWindowVisibleDisplayFrame(frame);
            top = frame.top;
        }
        int width = Math.max(1, (int) (view.getWidth() * scale));
        int height = Math.max(1, (int) ((view.getHeight() - top) * scale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        canvas.translate(0, -top);
        view.draw(canvas);
        return bitmap;
    }

    static Bitmap createBackgroundBitmap(float scale, boolean withStatusBar) {
        return captureActivityScreen(scale, withStatusBar);
    }

    /** Writes the bitmap to the file, as PNG for a ".png" name and JPEG otherwise; false when it fails. */
    static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    static boolean saveToFile(Bitmap bitmap, File file) {
        return saveBitmap(bitmap, file);
    }

    /** The body of an http(s) GET, or null when it fails or the status is not 200. */
    static byte[] download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Downloads {@code url} into {@code saveDir} (under the app's files directory unless absolute)
     * as {@code name} (the URL's MD5 when null). When {@code md5} is given the content must match
     * it. Returns the file's path, or null when the download or the check fails.
     */
    static String downloadFile(String url, String saveDir, String md5, String name) {
        byte[] bytes = download(url);
        if (bytes == null || (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(HexinUtils.md5Hex(bytes)))) {
            return null;
        }
        File dir = saveDir.startsWith("/") ? new File(saveDir) : new File(HexinApplication.getHexinApplication().getFilesDir(), saveDir);
        File file = new File(dir, name == null ? getBitmapName(url) : name);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    static Bitmap downloadBitmap(String url, String saveDir, String md5, String name) {
        String path = downloadFile(url, saveDir, md5, name);
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    static Bitmap downloadBitmap(String url, String saveDir, String md5) {
        return downloadBitmap(url, saveDir, md5, null);
    }

    /** The image of {@code url} stored in {@code saveDir}, downloaded there first when it is not yet. */
    static Bitmap fetchBitmap(String url, String saveDir) {
        File file = new File(new File(HexinApplication.getHexinApplication().getFilesDir(), saveDir), getBitmapName(url));
        if (file.isFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                return bitmap;
            }
        }
        return downloadBitmap(url, saveDir, null, null);
    }
}
