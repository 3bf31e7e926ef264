package unnamed;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Lets the app's web views load their resources through the app's own (TCP) DNS resolution instead
 * of the system's. That resolution's switch is off here (nothing turns it on), so no load is taken
 * over: every resource loads the web view's own way.
 */
public class ResourceInterceptor {
    private static final ResourceInterceptor INSTANCE = new ResourceInterceptor();

    public static ResourceInterceptor getInstance() { return INSTANCE; }

    /** The response of the url loaded through the app's DNS; null: the web view loads it itself. */
    public WebResourceResponse intercept(String url) { return null; }

    /**
     * WebViewClient-style entry point that only hands the url on to intercept.
     */
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) { return intercept(url); }

    /** The switch as the DNS settings page shows it. */
    public String getSwitchState() { return "off"; }
}
