/*
 * Fetches a login token for a web page. Each event with a non-null view starts a new
 * TokenRequester with this object as its callback. onResult then sends the token and error text
 * back through onActionCallBack. The three-argument event delegates to the four-argument one with
 * an empty url.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TokenRequester;

/**
 * 请求登录token并回调给H5
 */
public class GetPAWebLoginToken extends PrinterJavaScriptInterface implements TokenRequester.Callback {
    private static final String CALLBACK_KEY_TOKEN = "token";
    private static final String CALLBACK_KEY_ERROR = "errmsg";

    @Override
    public void onEventAction(WebView view, String action, String message) {
        super.onEventAction(view, action, message);
        onEventAction(view, action, "", message);
    }

    @Override
    public void onEventAction(WebView view, String action, String url, String message) {
        super.onEventAction(view, action, url, message);
        // With a null view no request is made, and the page gets no callback at all.
        if (view == null) {//参数不合法
            return;
        }

        TokenRequester requester = new TokenRequester(this);
        requester.request();
    }

    @Override
    public void onResult(String token, String errMsg) {
        JSONObject obj = buildCallbackJsonObject(token, errMsg);
        onActionCallBack(obj);
    }

    private JSONObject buildCallbackJsonObject(String token, String errMsg) {
        JSONObject obj = new JSONObject();
        try {
            // org.json put removes the key when the value is null, so a null token or error
            // message is absent from the reply instead of being sent as null.
            obj.put(CALLBACK_KEY_TOKEN, token);
            obj.put(CALLBACK_KEY_ERROR, errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
