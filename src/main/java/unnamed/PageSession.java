package unnamed;

import com.evtanix.plat.android.HexinApplication;

import java.io.File;

/**
 * The fund first page's home data kept for the session: read once from the cache file the page
 * writes after each changed reply (cache dir/fundFirstPageCache.txt), so the page can show its
 * modules before the request returns. Null when there is no cache.
 */
public final class PageSession {
    private static final String HOME_PAGE_CACHE = "fundFirstPageCache.txt";
    private static String homePageCache;

    private PageSession() {}

    /**
     * Synchronized so that concurrent first calls read the file only once.
     */
    public static synchronized String getHomePageCache() {
        // Only a successful read is kept. While there is no file or directory, later calls check
        // again. Once read, the text stays for the process's life.
        if (homePageCache == null) {
            File dir = FileUtils.getCacheDir(HexinApplication.getInstance());
            File file = dir == null ? null : new File(dir, HOME_PAGE_CACHE);
            if (file != null && file.exists()) {
                homePageCache = FileUtils.readFile(file);
            }
        }
        return homePageCache;
    }
}
