/*
 * Forwards risk information from the web page to ActionDispatcher: the status, riskName and
 * lastRiskDate fields of the JSON message are passed as strings to updateRiskInfo, and the page
 * gets no reply.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionDispatcher;
import unnamed.Logger2;

public class UpdateRiskInfoJSInterface extends PrinterJavaScriptInterface {

    private static final String KEY_STATUS = "status";
    private static final String KEY_RISK_NAME = "riskName";
    private static final String KEY_LAST_RISK_DATE = "lastRiskDate";
    
    @Override
    public void onEventAction(WebView webview, String action, String paramstr) {
        super.onEventAction(webview, action, paramstr);
        try {
            // Missing fields become empty strings through optString; a malformed message throws
            // JSONException, which is logged, and nothing is forwarded.
            final JSONObject jsonObject = new JSONObject(paramstr);
            final String status = jsonObject.optString(KEY_STATUS);
            final String riskname = jsonObject.optString(KEY_RISK_NAME);
            final String riskdate = jsonObject.optString(KEY_LAST_RISK_DATE);
            ActionDispatcher.getInstance().updateRiskInfo(status, riskname, riskdate);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }
}
