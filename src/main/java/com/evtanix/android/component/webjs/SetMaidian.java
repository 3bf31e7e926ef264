/*
 * Holds a result for the page in the static cacheObject until an instance is active, then sends it
 * through onActionCallBack and clears it, either when the four-argument onEventAction runs or when
 * onPageShow is called. The static setMaidian points to the latest active instance and is cleared
 * in onInterfaceRemoved.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

public class SetMaidian extends PrinterJavaScriptInterface {
    public static Object cacheObject;
    public static SetMaidian setMaidian;

    @Override
    public void onEventAction(WebView webView, String callbackId,
                              String message, String extra) {
        super.onEventAction(webView, callbackId, message, extra);
        setMaidian = this;
        if (cacheObject != null) {
            onActionCallBack(cacheObject);
            cacheObject = null;
        }
    }

    public void onPageShow(WebView webView) {
        // This three-argument call only reaches the parent; the cache is flushed below.
        onEventAction(webView, "", null);
        setMaidian = this;
        if (cacheObject != null) {
            onActionCallBack(cacheObject);
            cacheObject = null;
        }
    }

    @Override
    public void onEventAction(WebView webView, String callbackId,
                              String message) {
        super.onEventAction(webView, callbackId, message);
    }

    @Override
    public void onActionCallBack(Object result) {
        super.onActionCallBack(result);
    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        setMaidian = null;
    }
}
