package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.CommonBrowserLayout;

/**
 * The web client of a broker's "retrieve account" page (browser frame 2804). The broker's config (type
 * "ajax") gives a key word and a piece of JavaScript: when the page loads a resource (its ajax call)
 * whose url contains the key word, or finishes a page whose url contains it, the script is run in the page,
 * so it can hand the found account to the JS bridge ({@link RetrieveAccountJsBridge}).
 * Not known: what the script does; it is the broker's and is run as given.
 */
public class RetrieveAccountWebViewClient extends WebViewClient implements CommonBrowserLayout.OnQuiteListener {
    private final String keyWord;
    private final String jsCode;
    private final String qsId;
    private boolean quit;
    private int injectCount;

    public RetrieveAccountWebViewClient(String keyWord, String jsCode, String qsId) {
        this.keyWord = keyWord;
        this.jsCode = jsCode;
        this.qsId = qsId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getJsCode() {
        return jsCode;
    }

    public String getQsId() {
        return qsId;
    }

    /** How many times the script ran. */
    public int getInjectCount() {
        return injectCount;
    }

    private boolean matches(String url) {
        // Nothing runs after quit or without a key word, since an empty key word would match every
        // url.
        return !quit && url != null && keyWord != null && !keyWord.isEmpty() && url.contains(keyWord);
    }

    private void inject(WebView view) {
        // Without a view or a script nothing runs, and injectCount counts only real runs.
        if (view == null || jsCode == null || jsCode.isEmpty()) {
            return;
        }
        injectCount++;
        // A "javascript:" url runs the script inside the current page.
        view.loadUrl("javascript:" + jsCode);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        // Checked on every resource load, so each matching ajax call runs the script again.
        if (matches(url)) {
            inject(view);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Also checked when a page finishes, so both this and a resource match may run the script
        // for one page.
        if (matches(url)) {
            inject(view);
        }
    }

    /** The browser closed: no more scripts run. */
    @Override
    public void onQuite(int what) {
        quit = true;
    }

    public boolean isQuit() {
        return quit;
    }
}
