/*
 * Displays images from several kinds of references, and works on bitmap files. displayImage and
 * displayImageWithPlaceholder both go through displayImageInternal. It sorts the string as a
 * network url, an absolute path, a relative path resolved against the request's base url, base64
 * data, or else a drawable resource name. It then hands the string to the ImageLoaderEngine that
 * resolveLoader picks for the request. Network loads without a placeholder first fetch two
 * fallback drawables, one after the other, and only then start the main load. The other static
 * methods measure, subsample, rotate, scale and save bitmaps, or pass photo compression and
 * cropping on to ImageProcessor.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    public static String toHttpsUrl(String url) {
        if(!TextUtils.isEmpty(url) && url.startsWith("//"))
            url = (new StringBuilder("https:")).append(url).toString();
        return url;
    }

    /**
     * The engine is looked up again through ImageLoaderFactory on every call, by the request's
     * engine key, so each load uses whatever engine that key maps to at that moment.
     */
    public static ImageLoaderEngine resolveLoader(ImageRequest2 request2) {
        return ImageLoaderFactory.getEngine(request2.getEngineKey());
    }

    /**
     * Matches "base64" anywhere in the string, but only in all-lower or all-upper case, so a
     * mixed-case "Base64" is not recognised.
     */
    public static boolean isBase64(String url) {
        boolean result = false;
        if (url != null && (url.contains("base64") || url.contains("BASE64")))
            result = true;
        return result;
    }

    /**
     * A protocol-relative "//host/x" also starts with "/", which is why displayImageInternal tests
     * isNetworkUrl before this.
     */
    public static boolean isRootPath(String path) {
        boolean result = false;
        if (path != null && path.startsWith("/"))
            result = true;
        return result;
    }

    /**
     * Only a "./" prefix counts; "../a.png" or a bare "a.png" does not.
     */
    public static boolean isRelativePath(String path) {
        boolean result = false;
        if (path != null && path.startsWith("./"))
            result = true;
        return result;
    }

    public static boolean isNetworkUrl(String url) {
        boolean result = false;
        if (url != null && (url.startsWith("//") || url.toLowerCase().startsWith("http")))
            result = true;
        return result;
    }

    public static void loadAssetImageWithPlaceholder(ImageRequest2 request2, ImageView imageview, String path, int placeholderResId, ImageCallback callback) {
        resolveLoader(request2).loadWithPlaceholder((new StringBuilder("file:///android_asset/")).append(path).toString(), placeholderResId, imageview, callback);
    }

    public static void loadAssetImage(ImageRequest2 request2, ImageView imageview, String path, ImageCallback callback) {
        resolveLoader(request2).load((new StringBuilder("file:///android_asset/")).append(path).toString(), imageview, callback);
    }

    /**
     * Expects a data-URI shape such as "data:image/png;base64,AAAA" and decodes only the text
     * between the first and second comma. A string with no comma throws
     * ArrayIndexOutOfBoundsException, which the catch turns into the failure callback.
     */
    public static void loadBase64Image(ImageView imageview, String data, ImageCallback callback) {
        try {
            byte bytes[] = Base64.decode(data.split(",")[1], 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            imageview.setImageBitmap(bitmap);
            if(callback != null)
                callback.call(2, Boolean.valueOf(true));
        }
        catch(Exception exception) {
            // The failure callback is code 0 with false, while success above is code 2 with true.
            if(callback != null)
                callback.call(0, Boolean.valueOf(false));
        }
    }

    /**
     * Loads with a placeholder, passing 0 as the error resource. The listener is registered only
     * after the load has been started, and is keyed by url exactly as passed in.
     */
    public static void displayImageWithPlaceholder(ImageRequest2 request2, ImageView imageview, String url, String url2, String url3, int placeholderResId, ImageLoadListener listener, ImageCallback callback) {
        displayImageInternal(request2, imageview, url, url2, url3, true, placeholderResId, 0, callback);
        if(listener != null)
            resolveLoader(request2).setListener(url, listener);
    }

    /**
     * Loads without a placeholder, so a network url goes through loadRemoteImage and its url2/url3
     * fallback drawables, with errorResId used for them.
     */
    public static void displayImage(ImageRequest2 request2, ImageView imageview, String url, String url2, String url3, int errorResId, ImageLoadListener listener, ImageCallback callback) {
        displayImageInternal(request2, imageview, url, url2, url3, false, 0, errorResId, callback);
        if(listener != null)
            resolveLoader(request2).setListener(url, listener);
    }

    /**
     * The order of the checks decides the route. Network comes first so "//" urls are not taken as
     * paths. Base64 comes after the path checks, so "/x/base64.png" stays a file. Whatever is left
     * is treated as a drawable name. A null view or empty url returns without loading and without
     * calling the callback.
     */
    public static void displayImageInternal(ImageRequest2 request2, ImageView imageview, String url, String url2, String url3, boolean withPlaceholder, int placeholderResId, int errorResId, ImageCallback callback) {
        if(imageview == null || TextUtils.isEmpty(url))
            return;
        if(isNetworkUrl(url)) {
            if(withPlaceholder) {
                loadRemoteImageWithPlaceholder(request2, imageview, url, url2, url3, placeholderResId, callback);
                return;
            } else {
                loadRemoteImage(request2, imageview, url, url2, url3, errorResId, callback);
                return;
            }
        }
        if(isRootPath(url)) {
            if(withPlaceholder) {
                loadRootPathImageWithPlaceholder(request2, imageview, url, placeholderResId, callback);
                return;
            } else {
                loadRootPathImage(request2, imageview, url, callback);
                return;
            }
        }
        if(isRelativePath(url)) {
            // the base url's type decides whether the resolved path is an asset, a local file or a remote url
            int urlType = UrlResolver.getUrlType(request2.getBaseUrl());
            String resolvedUrl = UrlResolver.resolveUrl(url, request2.getBaseUrl());
            // A base url type other than 1, 2 or 3 returns here without loading anything or
            // calling the callback.
            switch(urlType) {
            default:
                return;

            case 1: // '\001'
                if(withPlaceholder) {
                    loadAssetImageWithPlaceholder(request2, imageview, resolvedUrl, placeholderResId, callback);
                    return;
                } else {
                    loadAssetImage(request2, imageview, resolvedUrl, callback);
                    return;
                }

            case 2: // '\002'
                if(withPlaceholder) {
                    loadRootPathImageWithPlaceholder(request2, imageview, resolvedUrl, placeholderResId, callback);
                    return;
                } else {
                    loadRootPathImage(request2, imageview, resolvedUrl, callback);
                    return;
                }

            // A resolved remote url still goes through the remote loaders, so a protocol-relative
            // result is turned into https there.
            case 3: // '\003'
                if(withPlaceholder) {
                    loadRemoteImageWithPlaceholder(request2, imageview, resolvedUrl, url2, url3, placeholderResId, callback);
                    return;
                } else {
                    loadRemoteImage(request2, imageview, resolvedUrl, url2, url3, errorResId, callback);
                    return;
                }
            }
        }
        if(isBase64(url)) {
            loadBase64Image(imageview, url, callback);
            return;
        }
        // The string is now taken as a drawable resource name, for example "icon_back", and looked
        // up by name.
        if(withPlaceholder) {
            loadResourceImageWithPlaceholder(request2, imageview, url, placeholderResId, callback);
            return;
        } else {
            loadResourceImage(request2, imageview, url, callback);
            return;
        }
    }

    /**
     * The path is handed to the engine unchanged, with no prefix added.
     */
    public static void loadRootPathImageWithPlaceholder(ImageRequest2 request2, ImageView imageview, String path, int placeholderResId, ImageCallback callback) {
        resolveLoader(request2).loadWithPlaceholder(path, placeholderResId, imageview, callback);
    }

    public static void loadRootPathImage(ImageRequest2 request2, ImageView imageview, String path, ImageCallback callback) {
        resolveLoader(request2).load(path, imageview, callback);
    }

    public static void loadRemoteImageWithPlaceholder(ImageRequest2 request2, ImageView imageview, String url, String url2, String url3, int placeholderResId, ImageCallback callback) {
        // An empty url returns without touching the view or calling the callback.
        if(TextUtils.isEmpty(url))
            return;
        url = toHttpsUrl(url);
        resolveLoader(request2).loadWithPlaceholder(url, placeholderResId, imageview, callback);
    }

    /**
     * The three loads are chained through callbacks. The drawable for url2 loads first, then url3,
     * and only when both callbacks have fired does the main load start with the two drawables as
     * fallbacks. The parameters are final so the anonymous callbacks can capture them.
     */
    public static void loadRemoteImage(final ImageRequest2 request2, final ImageView imageview, final String url, final String url2, final String url3, final int errorResId, final ImageCallback callback) {
        if(TextUtils.isEmpty(url))
            return;
        DrawableLoader.loadDrawable(request2, url2, errorResId, new DrawableLoader.Callback() {

            public final void onResult(final Drawable firstDrawable) {
                DrawableLoader.loadDrawable(request2, url3, errorResId, new DrawableLoader.Callback() {
                            public final void onResult(final Drawable secondDrawable) {
                                // The https conversion happens only here, in the innermost
                                // callback, right before the main load.
                                String httpsUrl = toHttpsUrl(url);
                                resolveLoader(request2).loadWithFallbacks(httpsUrl, errorResId, firstDrawable, secondDrawable, imageview, callback);
                            }
                        });
            }
        });
    }

    public static void loadResourceImageWithPlaceholder(ImageRequest2 request2, ImageView imageview, String name, int placeholderResId, ImageCallback callback) {
        // The name is looked up among drawable resources; the id found is passed to the engine as
        // is.
        int resId = ResourceUtils.getResourceId(name, "drawable", null);
        resolveLoader(request2).loadResourceWithPlaceholder(resId, placeholderResId, imageview, callback);
    }

    public static void loadResourceImage(ImageRequest2 request2, ImageView imageview, String name, ImageCallback callback) {
        int resId = ResourceUtils.getResourceId(name, "drawable", null);
        resolveLoader(request2).loadResource(resId, imageview, callback);
    }

    /** The JPEG quality of a compressed ID photo (front side or not), as ImageProcessor gives it. */
    public static int getQuality(boolean isFront) {
        return ImageProcessor.getCompressOptions(isFront).quality;
    }

    /** The bitmap as JPEG bytes at the quality (empty for no bitmap). */
    public static java.io.ByteArrayOutputStream compress(Bitmap bitmap, int quality) {
        return ImageProcessor.compressToStream(bitmap, new ImageProcessor.CompressOptions(quality));
    }

    /** The box an ID photo (front side or not) is cut down to, as ImageProcessor gives it. */
    public static CropSettings.Config getConfig(boolean isFront) {
        return ImageProcessor.getCropConfig(isFront);
    }

    /** The image file decoded and scaled into the box; null when there is no path or it cannot be read. */
    public static Bitmap decode(android.app.Activity activity, String path, CropSettings.Config config) {
        return TextUtils.isEmpty(path) ? null : ImageProcessor.cropUri(activity, android.net.Uri.fromFile(new File(path)), config);
    }

    public ImageUtils() {
    }

    /** The width and height of the image file, read without decoding it. */
    public static int[] getImageSize(String path) {
        // With inJustDecodeBounds set, decodeFile reads only the header and fills outWidth and
        // outHeight without allocating pixels. An unreadable file leaves both at -1.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Decodes the image file at {@code width} x {@code height}: subsampled by the largest power of
     * two that keeps it at least that big, then scaled to that size; null when it cannot be read.
     */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        int[] size = getImageSize(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // For a 4000x3000 file asked for at 1000x700, the sample size grows to 2 (2000x1500 still
        // fits), then 4 (1000x750 still fits), and stops before 8 (500 is below 1000). The file is
        // decoded at about 1000x750 and then stretched to 1000x700.
        options.inSampleSize = 1;
        while (width > 0 && height > 0 && size[0] / (options.inSampleSize * 2) >= width
                && size[1] / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A zero or negative width or height skips both subsampling and scaling, so the file is
        // returned at full size.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return scaleBitmap(bitmap, width, height);
    }

    /** The clockwise rotation in degrees that the file's EXIF orientation asks for. */
    public static int getRotateDegree(String path) {
        try {
            // A missing orientation tag reads as ORIENTATION_NORMAL. Mirrored, transposed and
            // unknown orientations also fall to 0, as does a file ExifInterface cannot open.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** The bitmap turned clockwise by {@code degree}. */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // A 90 or 270 degree turn swaps the width and height of the result. createBitmap shifts
        // the rotated pixels back into view, and its filter flag smooths them.
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // When the size already matches, the same instance comes back rather than a copy. A caller
        // must not recycle the input and then use the result.
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        // Stretches to the exact size given, so the aspect ratio is not kept.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Writes the bitmap to the file in the given format; false when it cannot be written. */
    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        // The result of mkdirs is not checked. If the directory still cannot be made, opening the
        // stream throws and the method returns false.
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is fixed at 90; a lossless format such as PNG ignores it. The
            // try-with-resources block closes the stream, and an error while closing also yields
            // false.
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
