/*
 * Remembers the download ids that the system download manager gave for each url, together with an
 * application context. clear() later asks the manager which of those downloads are still under way
 * and removes them. put must be called first, because without a context clear() only empties the
 * map.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The system downloads the plugin started (url to download id); clear() cancels those still running. */
public final class DownloadCache {
    private static final Map<String, Long> IDS = new ConcurrentHashMap<>();
    private static Context context;

    private DownloadCache() {
    }

    public static void put(Context c, String url, long id) {
        // The application context is kept rather than the caller's, and each put replaces it. A
        // second put for the same url replaces the earlier id.
        context = c.getApplicationContext();
        IDS.put(url, id);
    }

    public static Long get(String url) {
        return IDS.get(url);
    }

    public static void clear() {
        if (context != null && !IDS.isEmpty()) {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            for (long id : IDS.values()) {
                // The status filter leaves the cursor empty for downloads that have already ended,
                // so only pending, running or paused ones are removed.
                DownloadManager.Query q = new DownloadManager.Query().setFilterById(id)
                        .setFilterByStatus(DownloadManager.STATUS_PENDING
                                | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED);
                Cursor cur = dm.query(q);
                if (cur != null) {
                    try {
                        if (cur.moveToFirst()) {
                            dm.remove(id);
                        }
                    } finally {
                        cur.close();
                    }
                }
            }
        }
        // Runs even when no context was set, so the ids are forgotten without cancelling anything.
        IDS.clear();
    }
}
