package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A cache of bitmaps by key. {@link #getInstance()} is the app's memory cache: bitmaps decoded from
 * resources or files, kept by group (such as a page) so a group can be dropped at once.
 */
public interface BitmapCache {
    Bitmap get(String key);

    boolean put(String key, Bitmap value);

    void remove(String key);

    void clear();

    Collection<String> keys();

    static BitmapCache getInstance() {
        return MemoryCache.INSTANCE;
    }

    /** A lock for code that decodes into the cache from several threads. */
    default Object getLock() {
        // The cache itself is the lock unless an implementation gives another.
        return this;
    }

    /** A resource's bitmap, decoded once. */
    default Bitmap getBitmap(Context context, int resId) {
        return getBitmap(context, 0, resId);
    }

    /** A resource's bitmap kept in the group. */
    default Bitmap getBitmap(Context context, int group, int resId) {
        // Keys are "group:resId" (file keys "group:path"), so clear(group) finds them by prefix;
        // group 0 is the ungrouped default.
        String key = group + ":" + resId;
        Bitmap b = get(key);
        // A recycled bitmap still in the cache is decoded again and replaces the entry.
        if (b == null || b.isRecycled()) {
            b = BitmapFactory.decodeResource(context.getResources(), resId);
            if (b != null) {
                put(key, b);
            }
        }
        return b;
    }

    default Bitmap getResourceBitmap(Context context, int group, int resId) {
        return getBitmap(context, group, resId);
    }

    /** A file's bitmap kept in the group; the options (BitmapFactory.Options or null) decode it. */
    default Bitmap getBitmap(Context context, int group, String path, Object options) {
        if (path == null) {
            return null;
        }
        String key = group + ":" + path;
        Bitmap b = get(key);
        if (b == null || b.isRecycled()) {
            // Options of any other type are ignored and the file is decoded with defaults.
            b = BitmapFactory.decodeFile(path, options instanceof BitmapFactory.Options ? (BitmapFactory.Options) options : null);
            if (b != null) {
                put(key, b);
            }
        }
        return b;
    }

    /** Drops the group's bitmaps. */
    default void clear(int group) {
        String prefix = group + ":";
        // Loops over a copy of the keys, so remove can change the cache while the loop runs.
        for (String key : new ArrayList<>(keys())) {
            // The prefix holds the colon, so group 1 ("1:") does not match keys of group 12
            // ("12:").
            if (key.startsWith(prefix)) {
                remove(key);
            }
        }
    }

    default void recycleGroup(int group) {
        clear(group);
    }

    default void trimCache(int group) {
        clear(group);
    }

    default void release(int group) {
        clear(group);
    }

    /** Lets go of the bitmaps that a view (and the views in it) shows. */
    default void release(View view) {
        // Only the drawable is dropped; no bitmap is recycled, so cached bitmaps stay usable by
        // other views.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        } else if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                release(g.getChildAt(i));
            }
        }
    }

    default void recycle(View view) {
        release(view);
    }

    default void recycleViewBitmaps(ViewGroup group) {
        release(group);
    }

    /** A request to load an image for a handler: the message's what and the image's url. */
    class LoadRequest {
        public Handler handler;
        public int what;
        public String url;
    }

    /** The app's cache: at most an eighth of the heap. */
    final class MemoryCache implements BitmapCache {
        static final MemoryCache INSTANCE = new MemoryCache();
        /**
         * The capacity is in bytes, as sizeOf counts bytes: an eighth of maxMemory, kept within
         * int range; a 256 MB heap gives 32 MB.
         */
        private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
                (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };

        @Override
        public Bitmap get(String key) {
            return key == null ? null : cache.get(key);
        }

        @Override
        public boolean put(String key, Bitmap value) {
            if (key == null || value == null) {
                return false;
            }
            cache.put(key, value);
            return true;
        }

        @Override
        public void remove(String key) {
            if (key != null) {
                cache.remove(key);
            }
        }

        @Override
        public void clear() {
            cache.evictAll();
        }

        @Override
        public Collection<String> keys() {
            // snapshot is a copy, so callers may remove entries while they iterate the keys.
            return cache.snapshot().keySet();
        }
    }
}
