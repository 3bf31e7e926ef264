// Stand-in for Tencent VasSonic's SonicSessionClient (not served by Maven Central): the page side
// of a session, which this project's clients extend.
package com.tencent.sonic.sdk;

public abstract class SonicSessionClient {
    private SonicSession session;

    void bind(SonicSession session) { this.session = session; }

    /** Tells the session that the page finished loading. */
    public void pageFinish(String url) {
    }

    /** A cached response for url, or null to let the web view load it. */
    public Object requestResource(String url) {
        return null;
    }
}
