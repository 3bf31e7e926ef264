/*
 * Returns the push ID data from PushService to a web page, and substitutes an empty result when
 * the service gives nothing usable.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.android.service.push.PushService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;

/**
 * 作用： 获取推送ID接口类
 */
public class GetPushIdReadJsInterface extends PrinterJavaScriptInterface {
    /**
     * status code
     */
    private static final String GET_PUSH_CODE = "code";
    /**
     * pushId
     */
    private static final String GET_PUSH_ID = "pushid";

    /**
     * 事件响应方法
     */
    @Override
    public void onEventAction(WebView webview, String action, String params) {
        super.onEventAction(webview, action, params);
        onActionCallBack(queryDb());
    }

    /**
     * query push id data
     *
     * @return jsonObj
     */
    private JSONObject queryDb() {
        JSONObject obj = null;
        obj = PushService.getInstance().getPushId();
        // The service object is kept only when its code is -1 or 1. A null object, or any other
        // code, is replaced by {"pushid": [], "code": -1}. A missing code counts as another code,
        // since optInt reads it as 0.
        if (obj == null || (obj.optInt(GET_PUSH_CODE) != -1 && obj.optInt(GET_PUSH_CODE) != 1)) {
            try {
                obj = new JSONObject();
                obj.put(GET_PUSH_ID, new JSONArray());
                obj.put(GET_PUSH_CODE, -1);
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
        }
        return obj;
    }
}
