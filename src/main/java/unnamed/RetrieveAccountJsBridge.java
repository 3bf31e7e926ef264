package unnamed;

import android.webkit.JavascriptInterface;

import com.evtanix.android.component.CommonBrowserLayout;

/**
 * The JavaScript bridge (name "retrieve_account") of a broker's retrieve-account page: the broker's
 * script, run by {@link RetrieveAccountWebViewClient}, hands it the account it found. The bridge keeps it
 * and tells its listener.
 * Not known: the script's calls are not in the code; the plainest ones are offered: onResult(account) /
 * setAccount(account) with the account text, and getQsId() for the broker id.
 */
public class RetrieveAccountJsBridge implements CommonBrowserLayout.OnQuiteListener {
    /** Told of an account the page found. */
    public interface ResultListener {
        void onAccountRetrieved(String qsId, String account);
    }

    private RetrieveAccountWebViewClient client;
    private ResultListener listener;
    /**
     * Volatile because JavaScript calls arrive off the UI thread while the listener reads the
     * value on it.
     */
    private volatile String account;
    private volatile boolean quit;

    public void bindWebViewClient(RetrieveAccountWebViewClient client) {
        this.client = client;
    }

    public RetrieveAccountWebViewClient getWebViewClient() {
        return client;
    }

    public void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public String getQsId() {
        // Gives empty text while no client is bound.
        return client == null ? "" : client.getQsId();
    }

    @JavascriptInterface
    public void onResult(String account) {
        // Once the browser has closed, results are dropped, not stored.
        if (quit) {
            return;
        }
        this.account = account;
        // The listener is copied first, so onQuite clearing the field cannot null it before the
        // call.
        final ResultListener l = listener;
        if (l != null) {
            final String qsId = getQsId();
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when it runs, so the listener gets the latest account, which
                    // may be newer than this call's.
                    l.onAccountRetrieved(qsId, RetrieveAccountJsBridge.this.account);
                }
            });
        }
    }

    @JavascriptInterface
    public void setAccount(String account) {
        onResult(account);
    }

    /** The account the page found last, or null. */
    public String getAccount() {
        return account;
    }

    /** The browser closed: later calls are ignored and the listener is dropped. */
    @Override
    public void onQuite(int what) {
        quit = true;
        listener = null;
    }
}
