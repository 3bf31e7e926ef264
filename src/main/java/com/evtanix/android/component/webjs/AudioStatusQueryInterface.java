/*
 * Answers audio status queries from a web page. The message's action field picks either the status
 * for one page URL or the query history, and the shared AudioStatusManager's answer is passed back
 * through onActionCallBack. Any exception while parsing or looking up is reported to the page as
 * code -3.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AudioStatusManager;
import unnamed.Logger2;

public class AudioStatusQueryInterface extends PrinterJavaScriptInterface {

    /**
     * Key in the incoming JSON whose value selects the kind of query.
     */
    private static final String KEY_ACTION = "action";//key
    public static final String ACTION_QUERY = "query";//action
    public static final String ACTION_QUERY_HISTORY = "queryHistory";//action


    public AudioStatusQueryInterface() {
        super();
    }

    /**
     * Sends a code/msg JSON object to the page; if putting a field fails, the object is sent
     * anyway, possibly without that field.
     */
    private void returnMsg(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
        } catch (JSONException e) {
            Logger2.error(e);
        }
        onActionCallBack(json);
    }

    @Override
    public void onEventAction(WebView browser, String action, String message) {
        super.onEventAction(browser, action, message);

        if (TextUtils.isEmpty(message) || browser == null) {
            return;
        }
        try {
            JSONObject msgObj = new JSONObject(message);
            String wantdo = msgObj.optString(KEY_ACTION);
            // optString does not return null, so this switch cannot fail on a missing key; an
            // unknown or missing action sends no reply.
            switch (wantdo) {
                case ACTION_QUERY:
                    String pageUrl = msgObj.optString("pageUrl");
                    onActionCallBack(AudioStatusManager.getInstance().queryStatus(pageUrl));
                    break;
                case ACTION_QUERY_HISTORY:
                    onActionCallBack(AudioStatusManager.getInstance().queryHistory());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            returnMsg(-3, "unknown error");
            Logger2.error(e);
        }
    }
}
