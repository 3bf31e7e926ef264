/*
 * Fetches broker logos by URL or by broker id and hands late results to a listener on the main
 * thread. Every get and load method funnels into loadBitmap(Context, String, Object). That method
 * uses resolveUrl to turn the key into a URL, passes it to BitmapLoader and returns BitmapLoader's
 * result directly. When the download finishes, a listener that is a BitmapLoadListener gets the
 * bitmap posted on the main looper. isLogoCached and its aliases look only in BitmapCache under
 * the resolved URL. sInstance and instance are two separate objects, and the class keeps no
 * instance state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Broker logos of the trade pages. A logo is asked for by its URL or by the broker's id (its URL then
 * comes from the broker list): the cached picture comes back at once; else it is downloaded in the
 * background (BitmapLoader) and a BitmapLoadListener hears it on the main thread. The single-letter
 * statics and the logo-map members whose job the callers do not show keep neutral values.
 */
public class AccountCache {
    private static final AccountCache sInstance = new AccountCache();
    public static AccountCache getInstance() { return sInstance; }
    public static void clear(Object p0) {}
    public Bitmap getQsLogo(Context c, String key, Object listener) { return loadBitmap(c, key, listener); }

    public Bitmap loadBitmap(Context c, String key, final Object listener) {
        String url = resolveUrl(key);
        // A key that resolves to no URL gives null, and the listener is never called.
        if (url == null) return null;
        return BitmapLoader.getInstance().loadBitmap(c, url, null, new BitmapLoader.LoadCallback() {
            @Override public void onLoaded(final Bitmap bitmap) {
                if (listener instanceof BitmapLoadListener) {
                    // Posting to the main looper makes the listener run on the UI thread, whatever
                    // thread BitmapLoader calls back on. A listener of any other type is ignored.
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> ((BitmapLoadListener) listener).onBitmapDownloadComplete(bitmap));
                }
            }
            // On a failed download the listener hears nothing.
            @Override public void onFailed() {}
        });
    }

    /** The logo URL of a key: the key itself when it is a URL, else the logo of the broker with that id. */
    private static String resolveUrl(String key) {
        if (key == null || key.isEmpty()) return null;
        // Any key starting with "http", https included, is used unchanged as the URL.
        if (key.startsWith("http")) return key;
        AccountInfo2 broker = AccountInfoRegistry.getInstance().getByQsId(key);
        // A broker missing from the registry, or one with a null or empty logo URL, gives null.
        return broker != null && broker.logoUrl != null && !broker.logoUrl.isEmpty() ? broker.logoUrl : null;
    }

    /** Whether the logo of the key is in memory already. */
    public boolean isLogoCached(Context c, String key) { return isLogoCached(key); }
    /**
     * The check needs a resolvable key. A broker id without a logo URL reports false.
     */
    public boolean isLogoCached(String key) { String url = resolveUrl(key); return url != null && BitmapCache.getInstance().get(url) != null; }

    public Bitmap loadQsIcon(Context c, String key, Object listener) { return loadBitmap(c, key, listener); }
    public boolean isLogoReady(Context c, String key) { return isLogoCached(key); }
    public Bitmap getLogo(Context c, String key, Object listener) { return loadBitmap(c, key, listener); }
    public boolean isLoaded(Context c, String key) { return isLogoCached(key); }
    /**
     * Keys that are not strings, null included, give null without any lookup.
     */
    public Bitmap loadBitmap(Context c, Object key, Object listener) { return key instanceof String ? loadBitmap(c, (String) key, listener) : null; }
    public Bitmap getLogoBitmap(Context c, Object key, Object listener) { return loadBitmap(c, key, listener); }
    public Bitmap getBrokerLogo(Context c, String key, Object listener) { return loadBitmap(c, key, listener); }
    public Bitmap getBrokerIcon(Context c, String key, Object listener) { return loadBitmap(c, key, listener); }
    public Bitmap getBitmap(Context c, String key, Object listener) { return loadBitmap(c, key, listener); }
    public String getCachedLogoMap() { return null; }
    public Object resetLogoMap() { return null; }
    public static Bitmap a(Context p0, boolean p1, Object p2) { return null; }
    public static Bitmap a(Context p0, boolean p1) { return null; }
    /** The account name last used on the user login page; nothing in the tree saves one yet, so null. */
    public String getLastAccount(Context c) { return null; }
    public static final AccountCache instance = new AccountCache();
    /** Told when a broker logo has been downloaded. */
    public interface BitmapLoadListener {
        void onBitmapDownloadComplete(Bitmap bitmap);
    }
    public interface BitmapDownloadListener {
    
    }
}
