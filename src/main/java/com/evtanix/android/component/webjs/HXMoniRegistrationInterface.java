/*
 * Binds a branch account sent by a web page. Given a view and a non-empty message,
 * parseMessageData reads yybname, account and yybid. Only when ListUtils.isYybInfoComplete accepts
 * them together with the current user id does it pass a BindListener holding them to
 * BindManager.addBind.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ListUtils;
import unnamed.BindListener;
import unnamed.BindManager;

public class HXMoniRegistrationInterface extends PrinterJavaScriptInterface {
    @Override
    public void onEventAction(WebView view, String callbackFun, String message) {
            super.onEventAction(view, callbackFun, message);
        if(view != null && !TextUtils.isEmpty(message)){
            parseMessageData(message);
        }
    }

    /**
     * 解析返回的JSON 数据
     */
    private void parseMessageData(String message) {
        try {
            JSONObject object = new JSONObject(message);
            // optString turns missing keys into empty strings, and the completeness check then
            // decides whether to bind; a message that is not a JSON object only prints its stack
            // trace.
            String yybName = object.optString("yybname");
            String account = object.optString("account");
            String yybId = object.optString("yybid");

            if (ListUtils.isYybInfoComplete(yybName,account,yybId,MiddlewareProxy.getUserId())) {
                BindListener bindListener = new BindListener();
                bindListener.a = account;
                bindListener.b = yybId;
                bindListener.d = yybName;
                BindManager.getInstance().addBind(bindListener);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
