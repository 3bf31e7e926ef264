package com.jalvirex.mobile.account_pa.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/** The account-opening H5 page: JavaScript on, and scripts run on it from native code (callJSDirectly). */
public class KHWebView extends WebView {
    @SuppressLint("SetJavaScriptEnabled")
    public KHWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /** Runs the script in the page, on the main thread. */
    public void callJSDirectly(final String script) {
        // Posting runs the script on the main thread from whatever thread calls this. Script
        // results are discarded because there is no callback.
        post(() -> evaluateJavascript(script, null));
    }
}
