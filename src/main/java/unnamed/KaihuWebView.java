package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The account-opening pages' web view: JavaScript on; a link the page follows goes first to its UrlHandler. */
public class KaihuWebView extends WebView {
    public interface UrlHandler {
        /** True when the link was handled and the view is not to load it. */
        boolean handleUrl(KaihuWebView view, String url);
    }

    private UrlHandler urlHandler;

    public KaihuWebView(Context context) {
        this(context, null);
    }

    public KaihuWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the constructor, so every instance has them, whether made in code or from a
        // layout.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Without a handler, or when it answers false, false lets the view load the link
                // itself. Only this overload is overridden, and the system calls it from API 24
                // on.
                return urlHandler != null && urlHandler.handleUrl(KaihuWebView.this, request.getUrl().toString());
            }
        });
    }

    public void setUrlHandler(UrlHandler handler) {
        // null removes the handler, and every link then loads normally.
        urlHandler = handler;
    }
}
