package com.evtanix.android.voiceassistant.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.VoiceAssistantManager;

/**
 * The voice assistant's view: a web page in a WebView. The page posts its messages through the
 * JavaScript object {@code VASdk} ({@code VASdk.postMessage(json)}), which hands them to
 * VoiceAssistantManager and returns its answer; the app's events reach the page through
 * {@code window.VASdk_onNativeEvent(type, json)}.
 */
public class VASdkView extends RelativeLayout {
    /** Name of the JavaScript object the page calls. */
    public static final String JS_NAME = "VASdk";
    /** The assistant's page, shipped with the app. */
    public static final String HOME_URL = "file:///android_asset/voiceassistant/index.html";

    protected WebView webView;

    public VASdkView(Context context, int from) {
        this(context, null, 0);
    }

    public VASdkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VASdkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init(Context context) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new Bridge(), JS_NAME);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView.loadUrl(HOME_URL);
    }

    public WebView getWebView() {
        return webView;
    }

    /** Passes an event to the page: {@code window.VASdk_onNativeEvent(type, json)}. */
    public void sendEventToWebView(JSONObject eventData, int type) {
        final String script = "window.VASdk_onNativeEvent && window.VASdk_onNativeEvent(" + type + ", "
                + (eventData == null ? "null" : eventData.toString()) + ")";
        post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    /**
     * Opens the page {@code id} (a path beside the home page, or a full URL) with the query
     * {@code arg}; {@code finishThis} drops the page history first.
     */
    public void switchPage(int targetStack, String id, String arg, final boolean finishThis) {
        String url = id.contains("://") ? id : HOME_URL.substring(0, HOME_URL.lastIndexOf('/') + 1) + id;
        final String target = TextUtils.isEmpty(arg) ? url : url + (url.contains("?") ? "&" : "?") + arg;
        post(new Runnable() {
            @Override
            public void run() {
                if (finishThis) {
                    webView.clearHistory();
                }
                webView.loadUrl(target);
            }
        });
    }

    /** The object the page calls. */
    public class Bridge {
        @JavascriptInterface
        public String postMessage(String message) {
            try {
                return VoiceAssistantManager.getInstance().onReceiveMessage(new JSONObject(message), webView);
            } catch (JSONException e) {
                return "";
            }
        }
    }
}
