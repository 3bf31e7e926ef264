// Stand-in for Tencent VasSonic's SonicSession (not served by Maven Central): holds the page
// client bound to it; it caches nothing, so every resource loads through the web view.
package com.tencent.sonic.sdk;

public class SonicSession {
    private SonicSessionClient client;
    private boolean destroyed;

    public boolean bindClient(SonicSessionClient client) {
        if (destroyed || this.client != null) return false;
        this.client = client;
        client.bind(this);
        return true;
    }

    public SonicSessionClient getSessionClient() { return client; }

    public void destroy() {
        destroyed = true;
        client = null;
    }
}
