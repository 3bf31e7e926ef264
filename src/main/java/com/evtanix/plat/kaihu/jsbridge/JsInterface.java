/*
 * Lifecycle contract for a JavaScript bridge: init binds it to a web view, the host forwards
 * intents, activity results, page loads and destruction, and rspWeb sends a result to a page
 * callback.
 */
package com.evtanix.plat.kaihu.jsbridge;

import android.content.Intent;

import unnamed.JsWebView;

/**
 * js接口
 */
public interface JsInterface {

    JsWebView getWebView();

    void handleIntent(Intent intent);

    void init(JsWebView host);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestory();

    void onPageFinished(JsWebView view, String url);

    void rspWeb(String callbackName, String json, int taskId);


}
