/*
 * Hands every key one shared engine that decodes an image on a two-thread pool and delivers the
 * bitmap back on the main thread. Urls under the asset prefix are read from the app's assets, urls
 * starting with "http" in any case are streamed over the network, and anything else is decoded as
 * a file path. Each url load of the engine runs through loadWithFallbacks, then fetch, then done,
 * which reports the outcome to the callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gives a script page its image engine by key. No other engine is in the tree, so every key gets
 * the plain one here: it decodes asset ("file:///android_asset/"), local and http(s) images off
 * the main thread and sets them on the view; the callback hears 2/true on success, 0/false on failure.
 */
public final class ImageLoaderFactory {
    private static final ImageLoaderEngine ENGINE = new PlainEngine();
    /**
     * At most two images decode at once; further loads wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    /**
     * Results are posted here because the image view may only be changed on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String ASSET = "file:///android_asset/";

    interface Result {
        void onBitmap(Bitmap bitmap);
    }

    public static ImageLoaderEngine getEngine(String key) {
        return ENGINE;
    }

    /**
     * A resource id of 0 means "none" and gives null; the engine also uses this to turn a
     * placeholder resource into a drawable.
     */
    static Drawable errorDrawable(int resId) {
        return resId != 0 ? AppContextHolder.getContext().getResources().getDrawable(resId, null) : null;
    }

    /** Decodes the image at url off the main thread; the result (null on failure) comes on the main thread. */
    static void fetch(final String url, final Result result) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    if (url.startsWith(ASSET)) {
                        try (InputStream in = AppContextHolder.getContext().getAssets().open(url.substring(ASSET.length()))) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    } else if (url.toLowerCase().startsWith("http")) {
                        try (InputStream in = new URL(url).openStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    } else {
                        bitmap = BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
                    }
                } catch (Exception e) {
                    // A read error, a bad url or even a null url (startsWith throws inside the
                    // try) ends as a null bitmap, so the result is still delivered.
                    bitmap = null;
                }
                final Bitmap decoded = bitmap;
                // The result is posted even when decoding failed, so every load reaches its
                // callback.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        result.onBitmap(decoded);
                    }
                });
            }
        });
    }

    /**
     * A null callback is skipped; otherwise success passes 2 and true, failure 0 and false.
     */
    private static void done(ImageCallback callback, boolean ok) {
        if (callback != null) {
            callback.call(ok ? 2 : 0, Boolean.valueOf(ok));
        }
    }

    private static final class PlainEngine implements ImageLoaderEngine {
        @Override
        public void load(String url, ImageView imageView, ImageCallback callback) {
            loadWithFallbacks(url, 0, null, null, imageView, callback);
        }

        @Override
        public void loadWithPlaceholder(String url, int placeholderResId, ImageView imageView, ImageCallback callback) {
            // The placeholder resource becomes the placeholder drawable; with no error image, a
            // failed load leaves the placeholder in view.
            loadWithFallbacks(url, 0, errorDrawable(placeholderResId), null, imageView, callback);
        }

        @Override
        public void loadWithFallbacks(String url, final int errorResId, Drawable placeholder, final Drawable error,
                                      final ImageView imageView, final ImageCallback callback) {
            // The placeholder is set right away, before the fetch begins, and stays until the
            // result arrives.
            if (placeholder != null) {
                imageView.setImageDrawable(placeholder);
            }
            fetch(url, new Result() {
                @Override
                public void onBitmap(Bitmap bitmap) {
                    // On failure the error drawable wins over the error resource; with neither,
                    // the view keeps whatever it showed.
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else if (error != null) {
                        imageView.setImageDrawable(error);
                    } else if (errorResId != 0) {
                        imageView.setImageResource(errorResId);
                    }
                    done(callback, bitmap != null);
                }
            });
        }

        @Override
        public void loadResource(int resId, ImageView imageView, ImageCallback callback) {
            // A resource is set at once with no fetch, and the callback hears straight away; id 0
            // sets nothing and reports failure.
            if (resId != 0) {
                imageView.setImageResource(resId);
            }
            done(callback, resId != 0);
        }

        @Override
        public void loadResourceWithPlaceholder(int resId, int placeholderResId, ImageView imageView, ImageCallback callback) {
            // Id 0 falls back to the placeholder resource; when both are 0, loadResource reports
            // failure.
            loadResource(resId != 0 ? resId : placeholderResId, imageView, callback);
        }

        @Override
        public void setListener(String url, ImageLoadListener listener) {
            // ImageLoadListener declares no callbacks, so there is nothing to call it with.
        }
    }
}
