/*
 * Handles a web page's login request. Only type "loginZHFXAccount" is acted on, and any other type
 * gets a {"type":"default"} reply. onEventAction saves the WebView, callback id and context, and
 * parseJsonObject dispatches on "type". parseLoginZHFXAccountExdata looks up the account and
 * starts an asynchronous login through AgreementManager, whose listener reports back. Because that
 * answer can arrive after the interface was detached, later replies go through
 * handlerOnActionCallBack, which depends on the saved WebView and callback id.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.AgreementManager;
import unnamed.DataStruct;
import unnamed.Logger2;
import unnamed.ResponseData;

public class ClientAction extends PrinterJavaScriptInterface {

    private static final String TYPE_DEFAULT = "default";
    private static final String TYPE_ZHFX_LOGIN = "loginZHFXAccount";

    private static final String TYPE = "type";
    private static final String RE_DATA = "re_data";
    private static final String EX_DATA = "ex_data";

    private Context mContext;
    private WebView mWebView;
    private String mCallbackId;

    private static final String MSG = "msg";

    private static final String CODE = "code";
    private static final String ZHFX_LOGIN_SUCC = "1";
    private static final String ZHFX_LOGIN_FAIL = "2";
    public static final String QSID = "qsid";
    public static final String ACCOUNT = "account";
    public static final String WTID = "wtid";
    public static final String ACCOUNTTYPE = "accountType";
    public static final String ACCOUNTNATURETYPE = "accountNatureType";
    /**
     * True while this interface is bound to a page call. It is set on each accepted request and
     * cleared by onInterfaceRemoved.
     */
    private boolean isEventAction = false;
    @Override
    public void onEventAction(WebView webView, String s, String contentString) {
        Logger2.d("ykfx_", "ClientAction onEventAction message=" + contentString );
        super.onEventAction(webView, s, contentString);
        // This early reply goes straight to onActionCallBack, since no WebView or callback id has
        // been saved yet for handlerOnActionCallBack to rebind with.
        if (webView == null || TextUtils.isEmpty(contentString)) {
            onActionCallBack(getReturnJsonObject(TYPE_DEFAULT, null));
            return;
        }
        isEventAction = true;
        mWebView = webView;
        // Saved so that asynchronous login results can be delivered to the same page callback
        // later.
        mCallbackId = s;
        mContext = webView.getContext();
        try {
            JSONObject contentObject = new JSONObject(contentString);
            parseJsonObject(contentObject);
        } catch (JSONException e) {
            Logger2.e(e);
            handlerOnActionCallBack(getReturnJsonObject(TYPE_DEFAULT, null));
        }
    }

    /**
     * Produces {"type": type}, plus "re_data" when given; for example, a failed login gives
     * {"type":"loginZHFXAccount","re_data":{"code":"2","msg":""}}.
     */
    private JSONObject getReturnJsonObject(String type, JSONObject reExdata) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(TYPE, type);
            if (reExdata != null) {
                jsonObject.put(RE_DATA, reExdata);
            }
        } catch (JSONException e) {
            Logger2.e(e);
        }
        Logger2.d("ykfx_", "ClientAction getReturnJsonObject=" + jsonObject.toString());
        return jsonObject;
    }

    private void parseJsonObject(JSONObject jsonObject) {
        String type = jsonObject.optString(TYPE);
        if (TextUtils.equals(type, TYPE_ZHFX_LOGIN)) {
            JSONObject loginZHFXAccountExdata = jsonObject.optJSONObject(EX_DATA);
            parseLoginZHFXAccountExdata(loginZHFXAccountExdata);
        } else {
            handlerOnActionCallBack(getReturnJsonObject(TYPE_DEFAULT, null));
        }
    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        isEventAction = false;
    }

    /**
     * If the interface was removed while the login was running, this first re-runs the base
     * onEventAction with the saved WebView and callback id and marks itself bound again, so that
     * onActionCallBack has a target.
     */
    private void handlerOnActionCallBack(Object result){
        if (!isEventAction) {
            super.onEventAction(mWebView, mCallbackId, "");
            isEventAction = true;
        }
        onActionCallBack(result);
    }

    private void parseLoginZHFXAccountExdata(JSONObject jsonObject) {
        if (jsonObject != null) {
            String qsid = jsonObject.optString(QSID);
            String account = jsonObject.optString(ACCOUNT);
            // optInt yields 0 for a missing or non-numeric value, so both types become decimal
            // strings such as "0" that parse back to integers without throwing.
            String accountType = jsonObject.optInt(ACCOUNTTYPE) + "";
            String accountnatureType = jsonObject.optInt(ACCOUNTNATURETYPE) + "";
            // 判断系统服务商账户是否存在
            AccountInfo ai = AccountManager4.findAccount(account, Integer.valueOf(accountnatureType), Integer.valueOf(accountType));
            // A login starts only when an account matching the account string, nature type and
            // type is found; otherwise control falls through to the failure reply.
            if (ai != null) {
                // The current user id from MiddlewareProxy is passed to the login as the wtid.
                String wtid = MiddlewareProxy.getUserId();
                AgreementManager.getInstance().login(mContext,
                        ai, wtid, 2, new AgreementManager.LoginListener() {
                            @Override
                            public void onLoginStart() {

                            }

                            @Override
                            public void onLoginResponse(String errorToastTitle, String errorToastContent, ResponseData dataObject) {
                                // Any response reported here is answered as success code "1", the
                                // same as onLoginSuccess; only onLoginFail sends code "2".
                                handlerOnActionCallBack(getReturnJsonObject(TYPE_ZHFX_LOGIN, buildLoginZHFXReExdata(ZHFX_LOGIN_SUCC, "")));
                            }

                            @Override
                            public void onLoginMessage(String errorToastTitle, String errorToastContent, ResponseData dataObject) {

                            }

                            @Override
                            public void onDataReceived(DataStruct dataStruct, ResponseData response) {

                            }

                            @Override
                            public void onLoginSuccess() { handlerOnActionCallBack(getReturnJsonObject(TYPE_ZHFX_LOGIN, buildLoginZHFXReExdata(ZHFX_LOGIN_SUCC, "")));
                            }

                            @Override
                            public void onLoginFail() { handlerOnActionCallBack(getReturnJsonObject(TYPE_ZHFX_LOGIN, buildLoginZHFXReExdata(ZHFX_LOGIN_FAIL, "")));
                            }
                        });
                // Returning here leaves the reply to the listener, so no failure reply is sent
                // while the login is pending.
                return;
            }
        }
        // Reached when ex_data is missing or no matching account is found.
        handlerOnActionCallBack(getReturnJsonObject(TYPE_ZHFX_LOGIN, buildLoginZHFXReExdata(ZHFX_LOGIN_FAIL, "")));
    }

    private JSONObject buildLoginZHFXReExdata(String code, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CODE, code);
            jsonObject.put(MSG, msg);
        } catch (JSONException e) {
            Logger2.e(e);
        }
        return jsonObject;
    }
}
