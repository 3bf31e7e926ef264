package unnamed;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shows banner pictures from the files that the first page downloaded (app files dir, under
 * "firstpage"). A picture not on the device yet is reported through the callback, so the caller
 * downloads it and loads again. The cache key (the picture's host) and path hold for the next
 * loads until release.
 */
public final class BannerImageLoader {
    private static final BannerImageLoader INSTANCE = new BannerImageLoader();
    /**
     * Maps each view's hash code to the key of the picture it last showed; cancel removes the
     * entry.
     */
    private final Map<Integer, String> shown = new ConcurrentHashMap<>();
    /**
     * volatile, so a key or path set on one thread is seen by loads on another.
     */
    private volatile String cacheKey;
    private volatile String cachePath;

    /** Told when the picture is not on the device. */
    public interface LoadCallback {
        void onFailed();
    }

    public static BannerImageLoader getInstance() {
        return INSTANCE;
    }

    public void setCacheKey(String key) {
        cacheKey = key;
    }

    public void setCachePath(String path) {
        cachePath = path;
    }

    /** The file (relative to the app's files dir) that holds the picture of the url. */
    public String buildCacheName(String url) {
        return "firstpage" + File.separator + BitmapDecoder.getBitmapName(url);
    }

    /** Shows the stored picture in the view, with the corners rounded by roundCorner pixels; otherwise calls back. */
    public void load(SimpleDraweeView view, String url, String md5, LoadCallback callback, int roundCorner) {
        if (view == null || url == null) {
            return;
        }
        Context context = view.getContext();
        // A set cachePath overrides the url's own file name until release, so every load in
        // between reads that same file.
        String path = cachePath != null ? cachePath : buildCacheName(url);
        File file = new File(context.getFilesDir(), path);
        // The path must be a regular file. Otherwise only the callback runs, and the view keeps
        // whatever it showed before.
        if (!file.isFile()) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        // Rounding changes only for a positive radius on a view with a hierarchy; 0 leaves the
        // current rounding alone.
        if (roundCorner > 0 && view.hasHierarchy()) {
            view.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(roundCorner));
        }
        // Example: key "a" with url u records "a|u"; with no key the entry is just u.
        shown.put(view.hashCode(), cacheKey == null ? url : cacheKey + "|" + url);
        view.setImageURI(Uri.fromFile(file));
    }

    /** The view (by its hash code) left the banner: it no longer counts as showing a picture. */
    public void cancel(int viewHash) {
        shown.remove(viewHash);
    }

    /** The load of the url is done: the key and path set for it no longer apply. */
    public void release(String url) {
        // Clears the key and path whatever url is passed.
        cacheKey = null;
        cachePath = null;
    }
}
