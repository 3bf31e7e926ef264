/*
 * Takes a flat JSON object from a page and turns it into a string map. 50 ms later, on the main
 * thread, it stores the map with StatisticsUtil and replies with is_fanhui. That value is the back
 * flag of the last recorded stat parameter or, if there is none, of the current one.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

/**
 * js interface to save some extra info when switch from page.
 *
 */
public class SaveExtraStatInfo extends PrinterJavaScriptInterface {

    private static final String TAG = "SaveExtraStatInfo";
    /**
     * Delay in milliseconds before the map is saved and the reply is sent.
     */
    private static final int TIME_DELAY = 50;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Notice: current implementation is:
     * 1). save the given data as the extra stat info
     * 2). after save the given data, we temporarily call back a value about user operation.
     */
    @Override
    public void onEventAction(WebView webView, String functionName, final String message) {
        super.onEventAction(webView, functionName, message);
        if (!TextUtils.isEmpty(message)) {
            Logger2.e(TAG, "SaveExtraStatInfo.onEventAction() "
                    + "message=" + message);
            // Parsed on the calling thread; the delayed runnable captures the finished map.
            final HashMap<String, String> map = parseMessage(message);

            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    StatisticsUtil.saveExtraStatInfo(map);
                    JSONObject jsonObject = buildCallbackJsonData();
                    if (jsonObject != null) {
                        onActionCallBack(jsonObject);
                    }
                }
            }, TIME_DELAY);

        }
    }

    private JSONObject buildCallbackJsonData() {
        JSONObject jsonObject = new JSONObject();
        // Stays 0 when neither stat parameter exists.
        int is_moni = 0;
        StatParam statParam = StatisticsUtil.getLastStatParam();
        StatParam cStatParam = StatisticsUtil.getCurrentStatParam();
        // The last parameter takes precedence; the current one is consulted only when there is no
        // last one.
        if (statParam != null) {
            is_moni = statParam.backFlag;
        } else if (cStatParam != null) {
            is_moni = cStatParam.backFlag;
        }

        try {
            jsonObject.put("is_fanhui", String.valueOf(is_moni));
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return jsonObject;
    }

    private HashMap<String, String> parseMessage(String message) {
        // Null only for an empty message, which onEventAction already filters out.
        HashMap<String, String> map = null;
        if (!TextUtils.isEmpty(message)) {
            map = new HashMap<String, String>();
            try {
                JSONObject jsonObj = new JSONObject(message);
                Iterator<String> keys = jsonObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns numbers and nested values into text, e.g. {"a":1} gives a ->
                    // "1".
                    String value = jsonObj.optString(key);
                    map.put(key, value);
                }
            } catch (JSONException e) {
                // Malformed JSON leaves an empty map rather than null, and onEventAction still
                // saves it.
                Logger2.printStackTrace(e);
            }
        }
        return map;
    }

}
