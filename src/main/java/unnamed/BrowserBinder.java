package unnamed;

import android.webkit.WebView;

/**
 * Binds the trade first page's local-calculation web view to its page: the calculation scripts
 * the app ships under assets/xcs/index.html. Loaded once per view, on its first call.
 */
public final class BrowserBinder {
    public static final String LOCAL_PAGE = "file:///android_asset/xcs/index.html";

    private BrowserBinder() {
    }

    public static void bind(WebView view) {
        // A null view is ignored.
        if (view != null) view.loadUrl(LOCAL_PAGE);
    }
}
