package com.evtanix.util.business;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * Puts the news session into the web cookies: sets "sessionid" for the cookie URL (when it
 * changed) and loads the URL so the site can set its own.
 */
public class CookieUpdateWebView extends WebView {
    public CookieUpdateWebView(Context context) {
        super(context);
    }

    public void loadCookieUrl(String cookieUrl, String sessionId, String lastSessionId) {
        // Nothing happens when either value is empty or the session equals lastSessionId.
        if (TextUtils.isEmpty(cookieUrl) || TextUtils.isEmpty(sessionId) || sessionId.equals(lastSessionId)) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setCookie(cookieUrl, "sessionid=" + sessionId);
        // flush writes the cookie to persistent storage before the page is loaded.
        manager.flush();
        loadUrl(cookieUrl);
    }
}
