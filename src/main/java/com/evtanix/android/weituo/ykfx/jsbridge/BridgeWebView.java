/*
 * Keeps three tables: handlers the page may call by name, callbacks waiting for the page's answers
 * by callback id, and the handler name of each waiting id. callHandler registers a callback under
 * a new id and sends the message. postMessage either hands an answer to the waiting callback and
 * removes it, or runs a Java handler whose reply answer sends back under the page's callbackId.
 * Every outgoing message goes through send, which runs it as a javascript: URL on the UI thread.
 */
package com.evtanix.android.weituo.ykfx.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.BridgeHandler;
import unnamed.JsCallback;

/**
 * A WebView with a message bridge between Java and the page's JavaScript. Java calls a JS handler
 * with {@link #callHandler}; the page answers or calls a Java handler by posting a JSON message
 * {handlerName, data, callbackId} or {responseId, responseData} to window.JavaBridge.postMessage.
 * Java delivers its messages to window.WebViewJavascriptBridge._handleMessageFromNative.
 */
public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, JsCallback> callbacks = new HashMap<>();
    /**
     * Has the same keys as callbacks and is guarded by its lock, so removeCallBackFunction can
     * find the ids of one handler.
     */
    private final Map<String, String> callbackHandlers = new HashMap<>();
    private long nextId;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public BridgeWebView(Context context) {
        super(context);
        initWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public void initWebView() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Exposes this object to the page as window.JavaBridge; only methods marked
        // @JavascriptInterface can be called from the page.
        addJavascriptInterface(this, "JavaBridge");
    }

    public void registerHandler(String name, BridgeHandler handler) {
        synchronized (handlers) {
            handlers.put(name, handler);
        }
    }

    /** Calls the page's handler; the callback gets its answer. */
    public void callHandler(String name, JSONObject data, JsCallback callback) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("handlerName", name);
            msg.put("data", data == null ? new JSONObject() : data);
            if (callback != null) {
                // Ids run java_cb_1, java_cb_2 and so on for the life of this view.
                String id = "java_cb_" + (++nextId);
                synchronized (callbacks) {
                    callbacks.put(id, callback);
                    callbackHandlers.put(id, name);
                }
                msg.put("callbackId", id);
            }
        } catch (JSONException e) {
            return;
        }
        send(msg);
    }

    /** Forgets the callbacks still waiting for the named handler's answer. */
    public void removeCallBackFunction(String name) {
        synchronized (callbacks) {
            Iterator<Map.Entry<String, String>> it = callbackHandlers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> e = it.next();
                if (e.getValue().equals(name)) {
                    callbacks.remove(e.getKey());
                    it.remove();
                }
            }
        }
    }

    /** A message from the page: an answer to a Java call, or a call of a Java handler. */
    @JavascriptInterface
    public void postMessage(String text) {
        final JSONObject msg;
        try {
            msg = new JSONObject(text);
        } catch (JSONException e) {
            return;
        }
        // A message with a responseId is an answer. The callback is removed, so a second answer
        // with the same id is dropped.
        String responseId = msg.optString("responseId", null);
        if (responseId != null) {
            JsCallback cb;
            synchronized (callbacks) {
                cb = callbacks.remove(responseId);
                callbackHandlers.remove(responseId);
            }
            if (cb != null) {
                JSONObject data = msg.optJSONObject("responseData");
                // An object answer goes to the JSONObject callback; anything else goes to the
                // String one as text.
                if (data != null) cb.onCallBack(data); else cb.onCallBack(msg.optString("responseData"));
            }
            return;
        }
        BridgeHandler handler;
        synchronized (handlers) {
            handler = handlers.get(msg.optString("handlerName"));
        }
        // A call for a name with no registered handler is dropped without an answer.
        if (handler == null) return;
        // Without a callbackId the page expects no answer, and answer sends nothing.
        final String callbackId = msg.optString("callbackId", null);
        JSONObject data = msg.optJSONObject("data");
        handler.handle(data == null ? new JSONObject() : data, new JsCallback() {
            @Override
            public void onCallBack(JSONObject result) {
                answer(callbackId, result);
            }

            @Override
            public void onCallBack(String result) {
                answer(callbackId, result);
            }
        });
    }

    private void answer(String callbackId, Object result) {
        if (callbackId == null) return;
        JSONObject msg = new JSONObject();
        try {
            msg.put("responseId", callbackId);
            msg.put("responseData", result);
        } catch (JSONException e) {
            return;
        }
        send(msg);
    }

    private void send(final JSONObject msg) {
        final String js = "javascript:window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(msg.toString()).replace("%", "%25") + ");";
        // postMessage is called off the UI thread, and WebView methods such as loadUrl must run on
        // it.
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl(js);
            }
        });
    }
}
