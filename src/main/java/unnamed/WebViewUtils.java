package unnamed;

import android.webkit.CookieManager;

/** Web view helpers. */
public final class WebViewUtils {
    private WebViewUtils() {
    }

    /** Makes the web views take cookies and writes the ones they hold to storage. */
    public static void loadCookie() {
        try {
            CookieManager manager = CookieManager.getInstance();
            manager.setAcceptCookie(true);
            manager.flush();
        } catch (RuntimeException e) {
            Logger2.logException(e);
        }
    }
}
