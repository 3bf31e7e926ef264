package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.CookieManager;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Web view helpers. The cookie the web pages get is the runtime data's cookie under its cookie
 * address (RuntimeDataManager); which address the server names is not shown, so it is taken as given.
 */
public final class WebViewUtils {
    /**
     * Not meant to be created; the class only holds static helpers.
     */
    private WebViewUtils() {
    }

    /** Makes the web views take cookies and writes the ones they hold to storage. */
    public static void loadCookie() {
        try {
            // Runtime failures here are logged, not thrown, so callers need no guard of their own.
            CookieManager manager = CookieManager.getInstance();
            manager.setAcceptCookie(true);
            manager.flush();
        } catch (RuntimeException e) {
            Logger2.logException(e);
        }
    }

    /** The address whose cookies were last put into the web views. */
    private static String sCookieUrl;

    public static Activity getCurrentActivity() {
        return ActivityHolder.getCurrentActivity();
    }

    public static boolean isHexinUrl(String url) {
        return NetworkUtils2.isGphoneUrl(url);
    }

    public static String getCurrentCookieUrl() {
        return sCookieUrl;
    }

    /** Puts the runtime cookie ("k=v; k2=v2") into the web views under the runtime cookie address. */
    public static void reloadCookie() {
        RuntimeDataManager data = MiddlewareProxy.getmRuntimeDataManager();
        // With no cookie address there is nowhere to put the cookies, so nothing is set and
        // sCookieUrl keeps its earlier value.
        if (data == null || TextUtils.isEmpty(data.getUrlCookie())) {
            return;
        }
        try {
            CookieManager manager = CookieManager.getInstance();
            manager.setAcceptCookie(true);
            String cookie = data.getCookie();
            if (!TextUtils.isEmpty(cookie)) {
                // Each "k=v" pair is set by its own call; blank pieces, such as the one after a
                // trailing ";", are skipped.
                for (String pair : cookie.split(";")) {
                    if (!TextUtils.isEmpty(pair.trim())) {
                        manager.setCookie(data.getUrlCookie(), pair.trim());
                    }
                }
            }
            manager.flush();
            // Recorded only after every cookie is set and flushed, so a failure leaves the
            // previous address in place.
            sCookieUrl = data.getUrlCookie();
        } catch (RuntimeException e) {
            Logger2.logException(e);
        }
    }
}
