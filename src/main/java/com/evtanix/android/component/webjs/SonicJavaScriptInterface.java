package com.evtanix.android.component.webjs;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonBrowserEntity;

/**
 * The "sonic" object a Sonic-preloaded page calls. The Sonic stand-in caches nothing, so there is
 * never diff data: getDiffData leaves the page as it loaded, and getPerformance reports the address
 * the page was opened with.
 */
public class SonicJavaScriptInterface {
    private final CommonBrowserEntity entity;

    public SonicJavaScriptInterface(CommonBrowserEntity entity) {
        this.entity = entity;
    }

    @JavascriptInterface
    public void getDiffData(String jsCallback) {
        // no cached page to diff against
    }

    @JavascriptInterface
    public String getPerformance() {
        JSONObject json = new JSONObject();
        try {
            // A null entity gives an empty url rather than no key, so the page always gets a "url"
            // field.
            json.put("url", entity == null ? "" : entity.url);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
