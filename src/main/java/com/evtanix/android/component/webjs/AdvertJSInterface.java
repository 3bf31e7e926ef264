/*
 * Answers a web page's request for ad data: it reads adType from the JSON message and passes the
 * result of HxAdManager.getAdListDataOfCacheFile for that type back through onActionCallBack.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.component.fenshitab.TabBrower;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;

/**
 * 展示广告内容（调用此方法，从广告缓存中获取广告内容）
 *
 */
public class AdvertJSInterface extends PrinterJavaScriptInterface {
    /**
     * adType 标识
     */
    private final static String AD_TYPE = "adType";


    @Override
    public void onEventAction(WebView browser, String action, String message) {
        super.onEventAction(browser, action, message);
        // A TabBrower with ads turned off gets no reply at all; other WebViews skip this check.
        if (browser instanceof TabBrower) {
            if (!((TabBrower) browser).isShowAds()) {
                return;
            }
        }
        if (browser != null && message != null && !"".equals(message.trim())) {
            Logger2.info("AM_SHARE", "AdvertJSInterface onEventAction message=" + message);
            try {
                JSONObject json = new JSONObject(message);
                String adType = json.optString(AD_TYPE);
                // optString yields an empty string for a missing key, so a message without adType
                // still reaches the cache lookup.
                if (adType != null) {
                    onActionCallBack(HxAdManager.getAdListDataOfCacheFile(browser.getContext(), adType));
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the page gets no callback.
                Logger2.error(e);
            }
        }
    }
}
