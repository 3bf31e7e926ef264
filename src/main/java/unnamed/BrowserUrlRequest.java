package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Gives a HK/US browser page (HkUsDepositBrowserLayout) the URL it is to load: the listener gets
 * onSucess with the URL under "browser_key", or onError without one.
 * Not known: how the original asked the broker for the deposit, withdrawal and password URLs (no
 * request is shown); here the URL is the one the opener hands in.
 */
public class BrowserUrlRequest {
    private final String url;
    private BackActionListener listener;

    public BrowserUrlRequest(String url) {
        this.url = url;
    }

    public void setListener(BackActionListener listener) {
        this.listener = listener;
    }

    public void request() {
        // Read once, so the call below uses the listener present at the start even if clear() runs
        // meanwhile.
        BackActionListener l = listener;
        // With no listener (never set, or cleared), nothing is reported, not even onError.
        if (l == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            l.onError();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("browser_key", url);
            l.onSucess(bundle);
        }
    }

    /** Drops the listener of a pending request. */
    public void clear() {
        listener = null;
    }
}
