package unnamed;

import com.evtanix.android.component.Browser;
import com.tencent.sonic.sdk.SonicSessionClient;

/**
 * The page side of a Sonic session for the app's {@link Browser}: the browser is attached to it, and when the page
 * is ready the session's address is loaded in that browser (the Sonic stand-in caches nothing, so it loads as is).
 */
public class BrowserSonicSessionClient extends SonicSessionClient {
    private final String url;
    private Browser browser;

    public BrowserSonicSessionClient(String url) {
        this.url = url;
    }

    public void attachBrowser(Browser browser) {
        this.browser = browser;
    }

    /**
     * Nothing loads until a browser is attached and a URL was given. Each call loads the URL
     * again.
     */
    public void clientReady() {
        if (browser != null && url != null) {
            browser.loadCustomerUrl(url);
        }
    }
}
