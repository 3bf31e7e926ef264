/*
 * Answers a page's query for account data with a JSON object. A parameter that is exactly "22"
 * returns the logged-in user's id and name, an ifundId and up to six trade account entries. A JSON
 * parameter whose code is iFundZCFX returns a one-element data array for the IFUND account. Any
 * other input, including an empty or unparsable one, passes null to onActionCallBack. The callback
 * is made exactly once per call.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountFilter;
import unnamed.AccountHelper;
import unnamed.AccountInfo;
import unnamed.AccountInfo2;
import unnamed.AccountInfoRegistry;
import unnamed.AccountListCache;
import unnamed.Logger2;
import unnamed.TradeAccountManager;
import unnamed.UserInfo;
import unnamed.YkDataRecord;

/**
 * 委托信息
 *
 */
public class GetFXWTInfo extends PrinterJavaScriptInterface {

    private static final String FUND_NAME_KEY = "fundname";

    private static final String FUND_TYPE_KEY = "type";

    private static final String FUND_ID_KEY = "fundid";

    private static final String IFUND_ID_KEY = "custid";

    private static final String IFUND_ZCFX_CODE = "iFundZCFX";

    private static final String IFUND_ZCFX_DATA_KEY = "data";

    private static final String COMMON_ZCFX_CODE = "22";

    private static final String CODE = "code";

    private static final String IFUND = "爱基金";

    /**
     * The cap counts the IFUND slot too: when an ifundId is reported, only 5 trade accounts are
     * listed.
     */
    public static final int MAX_ZCFX_NUM = 6;

    @Override
    public void onEventAction(WebView webView, String url, String param) {
        super.onEventAction(webView, url, param);
        JSONObject jsonObj = null;
        try {
            if (!TextUtils.isEmpty(param)) {
                Logger2.log("ykfx_", "GetFXWTInfo onEventAction " + param);
                // This is a plain string comparison made before any JSON parsing, so "22" is never
                // parsed.
                if (COMMON_ZCFX_CODE.equals(param)) {
                    jsonObj = buildSupportWTInfo();
                } else {
                    JSONObject codeJson = new JSONObject(param);
                    String jsCode = codeJson.optString(CODE);
                    if (IFUND_ZCFX_CODE.equals(jsCode)) {
                        jsonObj = buildIFundZCFXInfo();
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        Logger2.log("ykfx_", "GetFXWTInfo onEventAction");
        onActionCallBack(jsonObj);
    }

    /**
     * 支持爱基金的资产分析查询的话，需要创建特定的数据返回给前端
     */
    private JSONObject buildIFundZCFXInfo() {
        // The result always has code "0" and one data entry with empty fundid and type. Its custid
        // comes from AccountHelper.getIFundAccount.
        JSONObject resultJson = new JSONObject();
        //{"code":"0","data": [{"fundname":"爱基金","fundid":"","type":"","custid":"xx"}] }
        JSONArray hbAccountArrayJson = new JSONArray();
        JSONObject hbProductArrayJson = new JSONObject();
        String iFundAccount = AccountHelper.getIFundAccount();
        try {
            hbProductArrayJson.put(FUND_ID_KEY, "");
            hbProductArrayJson.put(FUND_TYPE_KEY, "");
            hbProductArrayJson.put(IFUND_ID_KEY, iFundAccount);
            hbProductArrayJson.put(FUND_NAME_KEY, IFUND);
            hbAccountArrayJson.put(hbProductArrayJson);
            resultJson.put(CODE, "0");
            resultJson.put(IFUND_ZCFX_DATA_KEY, hbAccountArrayJson);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return resultJson;
    }

    private JSONObject buildSupportWTInfo() {
        JSONObject json = new JSONObject();
        try {
            // "-1" stays as the code unless a user is logged in with a non-empty user id. Only
            // then does it become "0".
            json.put("code", "-1");
            // If account loading failed and there is an error message, the method returns early
            // with error_msg. A failed load with an empty message continues as normal.
            if (!TradeAccountManager.getInstance().isLoadSuccess()) {
                String errorMsg = TradeAccountManager.getInstance().getErrorMsg();
                if (!TextUtils.isEmpty(errorMsg)) {
                    json.put("error_msg", errorMsg);
                    return json;
                }
            }
            if (UserInfo.INSTANCE.isLogin()) {
                String uid = UserInfo.INSTANCE.getUserId();
                String securityCode = UserInfo.INSTANCE.getUserName();
                if (!TextUtils.isEmpty(uid)) {
                    List<AccountInfo> allaccount = TradeAccountManager.getInstance().getAccountList();
                    json.put("code", "0");
                    json.put("userid", uid);
                    json.put("username", securityCode);
                    String ifundId = AccountHelper.getIFundAccount();
                    // For example, when IFUND is logged in, the id is non-null and IFUND is
                    // enabled, ifundId is set and 5 trade accounts are allowed. Otherwise ifundId
                    // is "" and 6 are allowed.
                    int jarAccountNumber = MAX_ZCFX_NUM;
                    if (AccountHelper.isIFundLogin() && ifundId != null && TradeAccountManager.getInstance().isIFundEnabled()) {
                        json.put("ifundId", ifundId);
                        jarAccountNumber -= 1;
                    } else {
                        json.put("ifundId", "");
                    }
                    JSONArray wtaccount = buildWTAccountJsonArray(allaccount, jarAccountNumber);
                    Logger2.log("ykfx_", "GetFXWTInfo account size = " + wtaccount.length());
                    json.put("wtaccount", wtaccount);
                }
            }
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return json;
    }

    /**
     * 最多取前 max 个账户生成委托账户信息
     */
    private JSONArray buildWTAccountJsonArray(List<AccountInfo> allaccount,
            int max) {
        JSONArray array = new JSONArray();
        if (allaccount != null) {
            // Only the first max list positions are examined. A position without a record is
            // skipped without giving up its slot, so with max 5 and no record at index 2 the array
            // holds 4 entries.
            for (int i = 0; i < allaccount.size(); i++) {
                if (i < max) {
                    AccountInfo accountInfo = allaccount.get(i);
                    YkDataRecord record = AccountFilter.findRecord(accountInfo);
                    if (record != null) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("qsid", record.qsId);
                            json.put("qsname", getQsNameWithQsId(record.qsId));
                            json.put("wtid", record.wtId);
                            json.put("zjzh", record.zjzh);
                            json.put("gdxm", AccountInfo.formatAccountName(accountInfo.getAccount()));

                            // islogin is 1 when the account's phone id is positive, otherwise 0.
                            json.put("islogin", isThisAccountLogin(accountInfo));
                            json.put("version", "2.0");
                            json.put("terminal", "2");
                            json.put("starttime", record.startTime);
                            json.put("endtime", record.endTime);
                            json.put("fundkey", record.fundKey);
                            json.put("accountnaturetype", accountInfo.getAccountNatureType());
                            json.put("accounttype", accountInfo.getAccountType());
                            // The flag is sent as the string "1" or "0", not as a boolean.
                            json.put("isdirectconnection",
                                    AccountListCache.getInstance().isDirectConnection(accountInfo) ? "1" : "0"); //是否为直连账号
                        } catch (JSONException e) {
                            Logger2.printStackTrace(e);
                        }
                        array.put(json);
                    }
                }
            }
        }
        return array;
    }

    /**
     * An empty string is returned when the registry has no entry for the id.
     */
    private String getQsNameWithQsId(String qsId) {
        AccountInfo2 accountInfo2 = AccountInfoRegistry.getInstance().getByQsId(qsId);
        return accountInfo2 != null ? accountInfo2.qsName : "";
    }

    /**
     * A null account keeps the phone id at -1. For example, phone id 3 gives 1, and 0 or -1 gives
     * 0.
     */
    private int isThisAccountLogin(AccountInfo account) {
        long phoneId = -1;
        if (account != null) {
            phoneId = account.getPhoneId();
        }
        return phoneId > 0 ? 1 : 0;
    }
}
