package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Avatar bitmaps by key, kept in memory. */
public final class AvatarCache {
    private static final AvatarCache INSTANCE = new AvatarCache();
    /**
     * Holds at most 16 bitmaps, counted per entry because sizeOf is not overridden. The least
     * recently used bitmap is dropped first.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(16);

    private AvatarCache() {
    }

    public static AvatarCache get() { return INSTANCE; }

    /**
     * A null key returns null here instead of reaching LruCache, which throws on null keys.
     */
    public Bitmap get(String key) { return key == null ? null : cache.get(key); }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) cache.put(key, bitmap);
    }

    /** Drops the key's avatar, or every avatar for null. */
    public void clear(String key) {
        // A null key empties the whole cache.
        if (key == null) cache.evictAll(); else cache.remove(key);
    }
}
