/*
 * Lets a web page close its screen by posting a back action to the UI thread through
 * MiddlewareProxy; the request's arguments are not read and no reply is sent.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.BackAction;
import unnamed.UiThreadHelper;

/**
 * 关闭WebView
 */
public class CloseWebView extends PrinterJavaScriptInterface {

    @Override
    public void onEventAction(WebView v, String param0, String param1,
                              String param2) {
        super.onEventAction(v, param0, param1, param2);
        // Posted so the back navigation runs on the UI thread whatever thread delivered the call.
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                MiddlewareProxy.executorAction(new BackAction(1));
            }
        });
    }

    @Override
    public void onEventAction(WebView v, String param0, String param1) {
        super.onEventAction(v, param0, param1);
        // Forwards with an empty middle argument so both overloads share one path.
        onEventAction(v, param0, "", param1);
    }

}
