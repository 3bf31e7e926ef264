/*
 * Handles an avatar tap from the web page: when the JSON message carries webid 2304 and the view
 * is present, it calls AvatarJumpHelper.jumpToUserInfo with the view's context.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AvatarJumpHelper;
import unnamed.Logger2;

/**
 * web端头像点击跳转的c层实现
 */
public class UserInfoAvatarJump extends PrinterJavaScriptInterface{
    private static final String FALG_JSON_WEBID = "webid";

    @Override
    public void onEventAction(WebView webview, String action, String paramstr) {
        super.onEventAction(webview, action, paramstr);
        if (TextUtils.isEmpty(paramstr)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(paramstr);
            String web_id = json.optString(FALG_JSON_WEBID);
            // webid is compared as a string, and optString converts a numeric 2304 to "2304", so
            // both forms match; any other id is ignored.
            if (webview != null && String.valueOf(2304).equals(web_id)) {
                AvatarJumpHelper.INSTANCE.jumpToUserInfo(webview.getContext());
            }
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }
}
