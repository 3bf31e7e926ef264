/*
 * One static map holds page resources by key; each call locks on the class, and release empties it
 * for every caller.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Cached page resources (bitmaps, parsed configs) by key. */
public final class ResourceCache {
    private static final Map<String, Object> cache = new HashMap<>();

    private ResourceCache() {
    }

    public static synchronized Object get(String key) { return cache.get(key); }
    public static synchronized void put(String key, Object value) { cache.put(key, value); }
    public static synchronized void release() { cache.clear(); }
}
