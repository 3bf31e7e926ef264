package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Web content the stock page keeps for its embedded pages (by url), closed (emptied) when the page goes to
 * the background.
 * Not known: what the original cached and who filled it; callers put and read by url.
 */
public final class WebCache {
    private static final WebCache INSTANCE = new WebCache();

    /**
     * No size limit: entries stay until close.
     */
    private final Map<String, String> pages = new LinkedHashMap<>();

    private WebCache() {
    }

    public static WebCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String url, String content) {
        // A null url is ignored; null content is stored, so get returns null both for an unknown
        // url and for one stored as null.
        if (url != null) {
            pages.put(url, content);
        }
    }

    public synchronized String get(String url) {
        return pages.get(url);
    }

    /** Empties the cache. */
    public synchronized void close() {
        pages.clear();
    }
}
