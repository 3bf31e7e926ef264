package unnamed;

import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

/**
 * Opens the Sonic sessions of fast-loading web pages. Sonic is the stand-in in stubs/ (it caches
 * nothing), so a session only binds the page's client and every resource loads through the web view.
 */
public final class SonicSessionHelper {
    private SonicSessionHelper() {
    }

    public static SonicSession createSession(String url) {
        // A fresh default builder for each call.
        return createSessionWithBuilder(url, new SonicSessionConfig.Builder());
    }

    /** Loads a page ahead into the Sonic cache. The stand-in caches nothing, so this only opens (and drops) a session. */
    public static void preloadUrl(String url) {
        // The session is returned to no one, so nothing is kept for the later load.
        createSession(url);
    }

    /** Makes the page at the url see its current cookies: the stand-in keeps no cookie copy, so the web view's store is written out. */
    public static void refreshCookie(String url) {
        if (url != null && !url.isEmpty()) {
            // Flushes every cookie to storage; the url only decides whether this happens at all.
            android.webkit.CookieManager.getInstance().flush();
        }
    }

    public static SonicSession createSessionWithBuilder(String url, SonicSessionConfig.Builder builder) {
        // A null or empty url gets no session, and callers get null.
        if (url == null || url.isEmpty()) {
            return null;
        }
        builder.build();
        return new SonicSession();
    }
}
