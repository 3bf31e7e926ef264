package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loads an image by url: at once from the memory cache (BitmapCache), else downloaded in the background. */
public class BitmapLoader {
    private static final BitmapLoader sInstance = new BitmapLoader();
    public static BitmapLoader getInstance() { return sInstance; }

    /**
     * Returns the cached bitmap of the url, or null and then downloads it, caches it and tells the
     * callback (on the loading thread). The third argument is unused by the callers (null).
     */
    public Bitmap loadBitmap(Context context, final String url, Object options, final LoadCallback callback) {
        if (url == null || url.isEmpty()) {
            // A null or empty url fails through the callback on the caller's thread, before any
            // download.
            if (callback != null) callback.onFailed();
            return null;
        }
        Bitmap cached = BitmapCache.getInstance().get(url);
        // On a cache hit the callback is never called; callers use the return value.
        if (cached != null) return cached;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap b = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    try (InputStream in = conn.getInputStream()) {
                        b = BitmapFactory.decodeStream(in);
                    }
                } catch (Exception e) {
                    b = null;
                } finally {
                    if (conn != null) conn.disconnect();
                }
                // Cached under the url itself, so the next call returns it at once.
                if (b != null) BitmapCache.getInstance().put(url, b);
                if (callback == null) return;
                if (b != null) callback.onLoaded(b); else callback.onFailed();
            }
        });
        return null;
    }

    /**
     * Returns the cached bitmap of url (or of fallbackUrl), or null and then downloads url, else
     * fallbackUrl, and tells the callback.
     */
    public static Bitmap loadBitmap(final String url, final String fallbackUrl, final BitmapRequest.Callback callback) {
        Bitmap cached = url == null || url.isEmpty() ? null : BitmapCache.getInstance().get(url);
        // The fallback's cached bitmap is returned when url's is not cached, without trying url.
        if (cached == null && fallbackUrl != null && !fallbackUrl.isEmpty()) cached = BitmapCache.getInstance().get(fallbackUrl);
        if (cached != null) return cached;
        final LoadCallback fallback = new LoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) { if (callback != null) callback.onBitmapLoaded(bitmap); }

            @Override
            public void onFailed() { if (callback != null) callback.onLoadFailed(); }
        };
        // url is loaded first; only its failure starts the fallback download, on the loading
        // thread.
        sInstance.loadBitmap(null, url, null, new LoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) { fallback.onLoaded(bitmap); }

            @Override
            public void onFailed() {
                // A missing fallback, or one equal to url, is not downloaded again.
                if (fallbackUrl == null || fallbackUrl.isEmpty() || fallbackUrl.equals(url)) fallback.onFailed();
                else sInstance.loadBitmap(null, fallbackUrl, null, fallback);
            }
        });
        return null;
    }

    /** Hears the downloaded bitmap, or that none came. */
    public interface LoadCallback {
        void onLoaded(Bitmap bitmap);

        void onFailed();
    }
}
