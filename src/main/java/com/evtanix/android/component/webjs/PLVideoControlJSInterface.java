/*
 * Relays video-control messages from the page to its hosting Browser and sends replies back
 * through the WebViewJavascriptBridge object in the page. Both onEventAction overloads end in the
 * four-argument one. It registers this instance with JsInterfaceManager when none is registered
 * yet and passes the raw JSON to Browser.handleActionFromWeb. Replies come back through
 * onActionCallBack(Browser, Object), which builds the bridge message and injects it with a
 * javascript: URL.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.android.component.Browser;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsInterfaceManager;
import unnamed.Logger2;

public class PLVideoControlJSInterface extends PrinterJavaScriptInterface {
    
    @Override
    public void onEventAction(WebView webview, String callbackFuncName,
            String handlerName, String jsonData) {
        super.onEventAction(webview, callbackFuncName, handlerName, jsonData);
        if (webview instanceof Browser) {
            Browser browser = (Browser) webview;
            // Only the first instance to arrive is registered; later instances leave the existing
            // one in place.
            if (JsInterfaceManager.getInstance().getInterface() == null) {
                JsInterfaceManager.getInstance().setInterface(this);
            }
            browser.handleActionFromWeb(jsonData, this);
        }
    }


    @Override
    public void onEventAction(WebView webview, String callbackFuncName,  String jsonData) {
        super.onEventAction(webview, callbackFuncName,  jsonData);

        Logger2.info("PLVideoControl", "onEventAction" + jsonData);
        // Delegates with a null handler name; the message is ignored unless the WebView is a
        // Browser.
        onEventAction(webview, callbackFuncName,null, jsonData);
    }
    
    /**
     * Sends {"handlerName":"plVideoControl","responseData":obj}; if the JSON cannot be built, str
     * stays null and the page receives the literal string 'null'.
     */
    public void onActionCallBack(Browser browser, Object obj) {
        if (browser != null) {
            JSONObject json = new JSONObject();
            String str = null;
            try {
                json.put("handlerName", "plVideoControl");
                json.put("responseData", obj);
                str = json.toString();  
            } catch (JSONException e) {
                Logger2.logException(e);
            }
            browser.loadUrl("javascript:window.WebViewJavascriptBridge._handleMessageFromObjC('" + escapeJsString(str) + "')");
        }
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '<':
                    sb.append("\\u003C");
                    break;
                case '>':
                    sb.append("\\u003E");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }
}
