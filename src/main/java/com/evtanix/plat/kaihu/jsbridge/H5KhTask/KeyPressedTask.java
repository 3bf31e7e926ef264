/*
 * Lets the page take over the device back key. With key "1", it installs a listener on the web
 * view that sends the key value back to the page and consumes the press. With key "1" and cancel
 * "1", it removes that listener instead.
 */
package com.evtanix.plat.kaihu.jsbridge.H5KhTask;

import android.content.BroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsWebView;

public class KeyPressedTask extends WebKhTask {
    private static BroadcastReceiver mReceiver;

    @Override
    public void reqApp() throws JSONException {
        super.reqApp();
        // optString returns an empty string when the key is absent, so a request without key
        // matches neither branch and changes nothing.
        final String keyPressedType = jsonObj.optString(H5KhField.KEY);
        // A missing cancel counts as not cancelling, so a request without it sets the back listener.
        final boolean cancel = "1".equals(jsonObj.optString("cancel"));
        if ("1".equals(keyPressedType)) {
            if (cancel) {
                mKhJs.getWebView().setOnBackPressedListener(null);
            } else {
                mKhJs.getWebView().setOnBackPressedListener(new JsWebView.BackPressedListener() {
                    @Override
                    public boolean onBackPressed() {
                        // If building the reply throws, the listener returns false, so the press
                        // is reported as not handled; otherwise it returns true.
                        try {
                            JSONObject json = new JSONObject();
                            JSONObject jsonParam = new JSONObject();
                            jsonParam.put(H5KhField.KEY, keyPressedType);
                            json.put(H5KhField.PARAM, jsonParam);
                            rspWeb(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return false;
                        }
                        return true;
                    }
                });
            }
        } else if ("0".equals(keyPressedType)) {
        }
    }
}
