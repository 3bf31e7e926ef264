package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * The web page host of the account-opening JavaScript bridge (ExpandWebView, or a {@link Host} that answers
 * without a page): it runs the callbacks into the page and tells its listeners what the page does.
 */
public interface JsWebView {
    Context getContext();

    View getView();

    String getUrl();

    String getTitle();

    /** Calls the page's function callbackName with data. */
    void loadJavascript(String callbackName, String data);

    void setOnBackPressedListener(BackPressedListener listener);

    CustomSoftInput getCustomSoftInput();

    /** A host that is not a page: no url, no back handling, no keyboard. */
    interface Host extends JsWebView {
        /**
         * Implementers still supply getContext, getView and loadJavascript.
         */
        @Override
        default String getUrl() {
            return null;
        }

        @Override
        default String getTitle() {
            return null;
        }

        /**
         * The listener is ignored, so back presses are never offered to a Host.
         */
        @Override
        default void setOnBackPressedListener(BackPressedListener listener) {
        }

        @Override
        default CustomSoftInput getCustomSoftInput() {
            // Callers must handle a null keyboard.
            return null;
        }
    }

    interface BackPressedListener {
        /** @return true when the back press was handled */
        boolean onBackPressed();
    }

    interface PageFinishedListener {
        void onPageFinished(JsWebView view, String url);
    }

    interface ProgressListener {
        void onProgressChanged(JsWebView view, int progress);
    }

    /**
     * Both page callbacks in one listener.
     */
    interface PageListener extends PageFinishedListener, ProgressListener {
    }

    interface ErrorListener {
        void onReceivedError(JsWebView view, int errorCode, String description, String failingUrl);
    }

    interface NavigationListener {
        /**
         * Follows WebViewClient: true means the host took the url and the page does not load it.
         */
        boolean shouldOverrideUrlLoading(JsWebView view, String url);
    }

    interface UrlLoadingListener extends NavigationListener {
    }

    interface ResourceInterceptor {
        /**
         * Follows WebViewClient: null lets the WebView load the url itself.
         */
        WebResourceResponse shouldInterceptRequest(WebView view, String url);
    }

    interface InterceptRequestListener extends ResourceInterceptor {
    }

    interface ScrollListener {
        void onScrollToBottom();
    }
}
