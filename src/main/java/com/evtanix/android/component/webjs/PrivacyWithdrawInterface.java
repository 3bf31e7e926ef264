/*
 * Withdraws privacy consent through PrivacyManager for the main Hexin instance whenever the web
 * page calls in; the message content is ignored and no callback is sent.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.Logger2;
import unnamed.PrivacyManager;

public class PrivacyWithdrawInterface extends PrinterJavaScriptInterface {
    @Override
    public void onEventAction(WebView webview, String callbackId, String jsonData) {
        super.onEventAction(webview, callbackId, jsonData);
        Logger2.debug("PrivacyWithdrawInterface", "receive message");
        PrivacyManager.instance.withdraw(MiddlewareProxy.getHexin());
    }
}
