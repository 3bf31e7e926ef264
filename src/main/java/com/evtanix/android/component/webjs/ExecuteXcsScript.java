/*
 * Switches the active trading account when a web page asks for it. The JSON message gives qsid,
 * zjzh and two account-type integers. When zjzh, qsid and the current user id are all non-empty,
 * the code first registers an ExcuteScriptEnd listener, then posts account lookup, selection,
 * login and a version refresh to the UI thread. The page gets the success code only when that
 * listener's end event fires. A missing field or any exception gets the failure code instead.
 * mQsid and mZjzh keep the last parsed values because getResponseJsonObj echoes them in every
 * reply.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginManager2;
import unnamed.AppVersionInfo;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.UiThreadHelper;
import unnamed.Logger2;

/**
 * 执行相关选测脚本
 * 切账号功能
 */
public class ExecuteXcsScript extends PrinterJavaScriptInterface
{
    /**
     * Keys of the reply object sent back to the page; QSID and ZJZH below hold the same strings
     * but are used to read the incoming message.
     */
    private static final String CALL_KEY_QSID = "qsid";

    private static final String CALL_KEY_ZJZH = "zjzh";

    private static final String CALL_KEY_CODE = "code";

    private static final String CALL_KEY_USERID = "userid";

    private static final int CODE_FAILD = 0;

    private static final int CODE_SUCCESS = 1;

    /**
     * 账户资金账号qsid
     * **/
    private static final String QSID = "qsid";

    /**
     * 账户资金账号zjzh
     * **/
    private static final String ZJZH = "zjzh";

    /**
     * 账户类型:如两融账号
     */
    private static final String ACCOUNTNATURETYPE = "accountnaturetype";

    /**
     * accounttype 交易账号类型
     */
    private static final String ACCOUNTTYPE = "accounttype";

    /**
     * Set from the message before validation, so a failure reply still echoes what the page sent,
     * or an empty string when the key was absent, since optString returns "".
     */
    private String mQsid;

    private String mZjzh;

    @Override
    public void onEventAction(WebView view, String objName, String message) {
        super.onEventAction(view, objName, message);
        handleMessage(message);
    }

    @Override
    public void onEventAction(WebView webView, String objName, String reqId, String message) {
        super.onEventAction(webView, objName, reqId, message);
        // Only this request-id overload skips a null WebView; the three-argument overload handles
        // the message regardless of the view.
        if (webView != null) {
            handleMessage(message);
        }
    }

    private void handleMessage(String message) {
        // A null or empty message produces no work and no reply at all.
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject messageObj = new JSONObject(message);
                mQsid = messageObj.optString(QSID);
                mZjzh = messageObj.optString(ZJZH);
                // optInt yields 0 when the key is missing or not numeric, and that 0 is passed on
                // to findAccount.
                final int accountNatureType = messageObj
                        .optInt(ACCOUNTNATURETYPE);
                final int accountType = messageObj.optInt(ACCOUNTTYPE);
                String userId = MiddlewareProxy.getUserId();
                // For example, {"qsid":"12","zjzh":""} fails here and is answered with code 0
                // without touching the current account.
                boolean isValid = !TextUtils.isEmpty(mZjzh)
                        && !TextUtils.isEmpty(mQsid) && !TextUtils.isEmpty(userId);
                if (isValid) {
                    // The listener is registered before the login work is posted, so it is in
                    // place when that work runs; onNext does nothing, and only onExecuteEnd
                    // produces a reply.
                    ExcuteScriptEnd.setOnExecuteEndListener(new ExcuteScriptEnd.OnExecuteEndListener() {
                        @Override
                        public void onNext()
                        {
                        }

                        @Override
                        public void onExecuteEnd(int action)
                        {
                            // The reply is built at end time, so the user id it carries is read
                            // after the posted login, not when the message arrived.
                            onActionCallBack(getResponseJsonObj(CODE_SUCCESS));
                        }

                        @Override
                        public boolean interceptEndEvent()
                        {
                            return true;
                        }
                    });
                    // Lookup, selection, login and refresh run in this order on the UI thread
                    // after handleMessage has already returned, so the caller never waits for
                    // them.
                    UiThreadHelper.post(new Runnable() {

                        @Override
                        public void run() {
                            AccountInfo accountInfo = AccountManager4
                                    .findAccount(mZjzh, accountNatureType, accountType);
                            LoginManager2.getInstance().selectAccount(accountInfo);
                            LoginManager2.getInstance().login();
                            AppVersionInfo.refresh();
                        }
                    });
                }
                else {
                    onActionCallBack(getResponseJsonObj(CODE_FAILD));
                }
            }
            catch (Exception e) {
                // Any exception, including a JSONException from a malformed message, is logged and
                // answered with the failure code.
                Logger2.printStackTrace(e);
                onActionCallBack(getResponseJsonObj(CODE_FAILD));
            }
        }
    }

    /**
     * 返回page的json格式数据
     * @param code 0 失败 1 成功
     */
    protected JSONObject getResponseJsonObj(int code) {
        // With org.json, putting a null value removes the key, so a null user id or field is
        // simply absent from the reply; a put failure is logged and the partly filled object is
        // still returned.
        JSONObject jsonRsp = new JSONObject();
        try {
            jsonRsp.put(CALL_KEY_CODE, code);
            jsonRsp.put(CALL_KEY_USERID, MiddlewareProxy.getUserId());
            jsonRsp.put(CALL_KEY_ZJZH, mZjzh);
            jsonRsp.put(CALL_KEY_QSID, mQsid);
        }
        catch (JSONException e1) {
            Logger2.printStackTrace(e1);
        }
        return jsonRsp;
    }
}
