/*
 * Returns the current cookie to the calling web page, with the lookup posted to the WebView's
 * message queue; when the cookie is empty no callback is sent, so the page gets no reply.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import unnamed.CookieProvider;

public class HXUserInfoCookie extends PrinterJavaScriptInterface{
    @Override
    public void onEventAction(WebView view, String type, String message) {
        super.onEventAction(view, type, message);
        if(view != null){
            view.post(new Runnable() {
                
                @Override
                public void run() {
                    //拿到Cookie
                    String cookie = CookieProvider.getCookie();
                    if (!TextUtils.isEmpty(cookie)) {
                        onActionCallBack(cookie);
                    }
                }
            });
        }
    }
}
