/*
 * Answers a WebView JavaScript call with JSON describing the user's trading accounts.
 * onEventAction always builds a default response from the runtime manager's current account first.
 * If the request's "code" is "qsInfo", it replaces that response with a listing of every account,
 * split into logged-in and associated arrays. Building the default response clears the runtime
 * current account on success, even when the result is then discarded. The chosen object is always
 * passed to onActionCallBack.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountInfo;
import unnamed.AccountInfo2;
import unnamed.AccountHelper;
import unnamed.AccountListManager;
import unnamed.AccountManager;
import unnamed.AccountManager4;
import unnamed.Logger2;
import unnamed.RuntimeDataManager;
import unnamed.UserManager;

/**
 * js接口，获取委托账户信息
 * 
 * 
 */
public class GetWTInfo extends PrinterJavaScriptInterface {
    /**
     * Request code that swaps the default response for the account listing built by getQsInfo.
     */
    private static final String WEB_REQUEST = "qsInfo";

    private static final String USERID = "userid";

    private static final String USERNAME = "username";

    private static final String QSID = "qsid";

    private static final String WTID = "wtid";

    private static final String ACCOUNT = "account";

    private static final String ISLOGIN = "islogin";

    private static final String ISAUTOSYNC = "isautosync";

    private static final String CODE = "code";

    private static final int CODE_ERROR = 0;

    private static final int CODE_SUCCESS = 1;

    private static final String GOTOYKFXFROM = "gotoykfxfrom";

    /**
     * Possible gotoykfxfrom values; defaultResponse starts with 0 and replaces it with the runtime
     * manager's login type when one exists.
     */
    public static final int GOTOYKFXFROM_CHICANG = 0;

    public static final int GOTOYKFXFROM_JIAOYI = 1;

    private static final String ACCOUNT_TYPE_HS = "hs";

    private static final String ACCOUNT_TYPE_RZRQ = "rzrq";

    private static final String JSON_KEY_TYPE = "type";

    private static final String JSON_KEY_QS_NAME = "qsName";

    private static final String JSON_KEY_QS_ID = "qsId";

    private static final String JSON_KEY_ACCOUNT = "account";

    private static final String JSON_KEY_ZJZH = "zjzh";

    private static final String JSON_KEY_IS_CURRENT = "isCurrent";

    private static final String JSON_KEY_IS_BINDPHONE = "isBindPhone";

    private static final String JSON_KEY_IS_THS_LOGIN = "isTHSLogin";

    private static final String JSON_KEY_IS_LOGIN = "isLogin";

    private static final String JSON_KEY_LOGIN_ACCOUNT_LIST = "loginAccounts";

    private static final String JSON_KEY_ASSOCIATE_ACCOUNT_LIST = "associateAccounts";

    @Override
    public void onEventAction(WebView webview, String id, String json) {
        // A malformed json string throws JSONException before job is replaced, so the caller still
        // receives the default response.
        super.onEventAction(webview, id, json);
        JSONObject job = null;
        try {
            job = defaultResponse();
            if (!TextUtils.isEmpty(json)) {
                JSONObject object = new JSONObject(json);
                if (object != null) {
                    String code = object.optString(CODE);
                    if (WEB_REQUEST.equals(code)) {
                        job = getQsInfo();
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.log(e);
        }
        onActionCallBack(job);
    }

    /**
     * isLogin is true only when AccountManager4 returns an account for 96. isBindPhone is read
     * from UserManager only while isWtLogin is true; otherwise both flags are false.
     */
    private JSONObject getQsInfo() {

        AccountListManager accountListManager = AccountListManager.getInstance();

        AccountInfo rzrqAccount = AccountManager4.getAccount(96);
        boolean isLogin = rzrqAccount != null;
        boolean isTHSLogin;
        boolean isBindPhone;
        if (UserManager.instance.isWtLogin()) {
            isTHSLogin = true;
            isBindPhone = UserManager.instance.hasPhone();
        }
        else {
            isTHSLogin = false;
            isBindPhone = false;
        }
        return createQsJSONObject(isLogin, isTHSLogin, isBindPhone,accountListManager);
    }

    /**
     * Returns the three flags plus two arrays of account items. If put throws inside the loop, the
     * arrays are never attached and only the flags are returned.
     */
    private JSONObject createQsJSONObject(boolean isLogin, boolean isTHSLogin, boolean isBindPhone, AccountListManager apManager) {
        JSONObject dataJsonObj = new JSONObject();
        try {
            dataJsonObj.put(JSON_KEY_IS_LOGIN, isLogin);
            dataJsonObj.put(JSON_KEY_IS_THS_LOGIN, isTHSLogin);
            dataJsonObj.put(JSON_KEY_IS_BINDPHONE, isBindPhone);

            JSONArray loginAccounts = new JSONArray();
            JSONArray associateAccounts = new JSONArray();
            List<AccountInfo> apList = apManager.getAccountList(false);
            AccountInfo rzrqAccount = AccountManager4.getAccount(96);

            if (apList != null) {
                for (AccountInfo ap : apList) {
                    String type;

                    // Account types 2 and 6 are labelled "rzrq"; every other type is "hs". For
                    // example, type 6 gives "rzrq" and type 1 gives "hs".
                    if (ap.getAccountType() == 2  || ap.getAccountType() == 6) {
                        type = ACCOUNT_TYPE_RZRQ;
                    } else {
                        type = ACCOUNT_TYPE_HS;
                    }
                    boolean isCurrent;
                    // An account is current only when its account number, sub account and type all
                    // match account 96. If that account is null, no item is marked current.
                    if (rzrqAccount != null
                            && ap.isSameAccount(rzrqAccount.getAccountNo(), rzrqAccount.getSubAccount(), rzrqAccount.getAccountType())) {
                        isCurrent = true;
                    } else {
                        isCurrent = false;
                    }

                    JSONObject item = new JSONObject();
                    item.put(JSON_KEY_QS_NAME, ap.getQsName());
                    item.put(JSON_KEY_QS_ID, ap.getQsId());
                    item.put(JSON_KEY_ACCOUNT, ap.getAccountNo());
                    item.put(JSON_KEY_ZJZH, ap.getCapitalAccount());
                    item.put(JSON_KEY_TYPE, type);
                    item.put(JSON_KEY_IS_CURRENT, isCurrent);

                    // A login flag above zero puts the item in loginAccounts; zero or negative
                    // puts it in associateAccounts.
                    if (ap.getLoginFlag() > 0) {
                        loginAccounts.put(item);
                    } else {
                        associateAccounts.put(item);
                    }
                }
            }

            // The arrays are attached after the loop, so a null account list still yields two
            // empty arrays.
            dataJsonObj.put(JSON_KEY_LOGIN_ACCOUNT_LIST, loginAccounts);
            dataJsonObj.put(JSON_KEY_ASSOCIATE_ACCOUNT_LIST, associateAccounts);
        } catch (JSONException e) {
            Logger2.log(e);
        }

        return dataJsonObj;
    }

    /**
     * Returns {"code":"0"} when the user is temporary, has no user id, has no current account, or
     * AccountHelper yields no AccountInfo2. Otherwise code is the string "1", and islogin and
     * isautosync are ints 1 or 0.
     */
    private JSONObject defaultResponse() {
        int jumPageFlag = GOTOYKFXFROM_CHICANG;
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        AccountInfo accountInfo = null;
        if (runtimeDataManager != null) {
            accountInfo = runtimeDataManager.getCurrentAccount();
            // Stays 0 when the runtime manager is null, since the default is only overwritten
            // here.
            jumPageFlag = runtimeDataManager.getLoginType();
        }
        AccountInfo2 bean = AccountHelper.getAccountInfo2(accountInfo);
        JSONObject object = null;
        if (UserManager.instance.isTemp() || (UserManager.instance.getUserId() == null) || bean == null|| accountInfo==null) {
            object = getResponseJsonObj(null, CODE_ERROR);
        } else {
            // islogin comes from the account's market flag: 1 when it is above zero, else 0.
            boolean isLogin = accountInfo.getMarketFlag() > 0;
            String qsid = bean.qsid;
            // Auto sync is looked up by the qsid taken from AccountInfo2, not from the AccountInfo
            // itself.
            boolean isAutoSync = AccountManager.getInstance().isAutoSync(qsid);
            object = new JSONObject();
            try {
                object.put(CODE, CODE_SUCCESS + "");
                object.put(QSID, qsid);
                object.put(WTID, bean.wtid);
                object.put(USERID, UserManager.instance.getUserId());
                object.put(USERNAME, UserManager.instance.getNickName());
                object.put(ACCOUNT, accountInfo.getAccountNo());
                object.put(ISLOGIN, isLogin ? 1 : 0);
                object.put(ISAUTOSYNC, isAutoSync ? 1 : 0);
                object.put(GOTOYKFXFROM, jumPageFlag);
            } catch (JSONException e) {
                Logger2.log(e);
            }

            // A successful response consumes the current account. A second call returns the error
            // response until something sets the account again.
            if (runtimeDataManager != null) {
                runtimeDataManager.setCurrentAccount(null);
            }
        }
        return object;
    }

    /**
     * Only the code is written, as a string; for example, code 0 gives {"code":"0"}.
     */
    protected JSONObject getResponseJsonObj(String name, int code) {
        JSONObject object = new JSONObject();
        try {
            object.put(CODE, code + "");
        } catch (JSONException e) {
            Logger2.log(e);
        }
        return object;
    }
}
