/*
 * Looks up one logged-in funds account named by the page and reports its broker-support and
 * protocol state back to the page. onEventAction starts from a default reply with code "-1". When
 * a parameter is present, it reads the assigned account, broker id and account type, finds the
 * account, and builds the reply from it. onActionCallBack is then called once per event with code
 * "-1" (empty parameter), "0" (no account found, including unparsable JSON) or "2" (success with
 * full details).
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountInfo;
import unnamed.AssetAnalysisSupport;
import unnamed.LoggedInAccountFinder;
import unnamed.AccountKindParser;
import unnamed.Logger2;

/**
 * 用于获取指定资金账户以及券商信息
 */
public class ZCFXInfo extends PrinterJavaScriptInterface {

    private static final String ACCOUNT_TYPE = "accountType";
    private static final String ASSIGN_ZJZH = "assignAccount";
    private static final String ASSIGN_QSID = "assignQsid";
    private static final String JSON_KEY_ZJZH = "account";
    private static final String JSON_KEY_QS_ID = "qsid";
    private static final String JSON_KEY_IS_SUPPORT_QS = "isSupportQs";
    private static final String JSON_KEY_IS_AGREEPROTOCOL = "isAgreeProtocol";
    private static final String JSON_KEY_CODE = "code";

    /**
     * Values sent in the reply's "code" field.
     */
    private static final String CODE_CANNOT_FIND_ACCOUNT = "0";
    private static final String CODE_CANNOT_FIND_YKACCOUNT = "1";
    private static final String CODE_SUCCESS = "2";
    private static final String CODE_MESSAGE_INVALID = "-1";


    @Override
    public void onEventAction(WebView viewCore, String functionName, String jsonParam) {
        super.onEventAction(viewCore, functionName, jsonParam);
        // Kept only when jsonParam is null or empty; otherwise getZCFXInfo replaces it.
        JSONObject json = defaultResponse();
        if (!TextUtils.isEmpty(jsonParam)) {
            AccountInfo hxAccount = getZCFXAccount(jsonParam);
            json = getZCFXInfo(hxAccount);
        }
        onActionCallBack(json);
    }

    private JSONObject defaultResponse() {
        JSONObject defaultJson = new JSONObject();
        try {
            defaultJson.put(JSON_KEY_CODE, CODE_MESSAGE_INVALID);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return defaultJson;
    }

    /**
     * 获取 用于查询资产的账号信息
     */
    private AccountInfo getZCFXAccount(String jsonParam) {
        AccountInfo hxAccount = null;
        if (!TextUtils.isEmpty(jsonParam)) {
            try {
                JSONObject object = new JSONObject(jsonParam);
                String assignAccount = object.optString(ASSIGN_ZJZH);
                String assignQsid = object.optString(ASSIGN_QSID);
                String accountType = object.optString(ACCOUNT_TYPE);
                // optString turns missing keys into empty strings before the lookup, and a parse
                // failure is logged and leaves hxAccount null.
                hxAccount = LoggedInAccountFinder.findAccount(assignAccount, assignQsid, AccountKindParser.parseKind(accountType));
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
        }
        return hxAccount;
    }

    /**
     * 获取 资金账号状态信息(是否支持QS 是否已经签署过协议 资金账号 券商id) JSONObject
     */
    private JSONObject getZCFXInfo(AccountInfo account) {
        JSONObject json = new JSONObject();
        try {
            // A null account yields a reply holding only code "0".
            if (account == null) {
                json.put(JSON_KEY_CODE, CODE_CANNOT_FIND_ACCOUNT);
            } else if (account != null) {
                boolean isSupportQs = AssetAnalysisSupport.isSupportedByBroker(account);
                boolean isAgreeProtocol = AssetAnalysisSupport.isProtocolAgreed(account);
                json.put(JSON_KEY_IS_SUPPORT_QS, isSupportQs);
                json.put(JSON_KEY_IS_AGREEPROTOCOL, isAgreeProtocol);
                json.put(JSON_KEY_ZJZH, account.getAccount());
                json.put(JSON_KEY_QS_ID, account.getQsId());
                // On success the reply carries isSupportQs, isAgreeProtocol, account and qsid next
                // to code "2".
                json.put(JSON_KEY_CODE, CODE_SUCCESS);
            } else {
                json.put(JSON_KEY_CODE, CODE_CANNOT_FIND_YKACCOUNT);
            }
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return json;
    }

}
