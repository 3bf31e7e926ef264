/*
 * Answers a web page's request for one of three views of the trading account: today's income rate
 * together with the market rate, the held stocks, or the capital-account details. onEventAction
 * reads the numeric "action" field from the JSON argument and starts the shared mObject reply with
 * errorCode "0". It then fills that reply from the account's StockListHolder. The holdings and
 * capital views send the reply at once. The income-rate view, and the case with no holder, go on
 * to a MarketRateCallback request, and that callback's receive adds the market rate and sends
 * whatever mObject holds when the data arrives.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plugininterface.StockListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountFilter;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.DataCenter;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.Logger2;
import unnamed.RateCalculator;
import unnamed.StockListHolder;
import unnamed.StringUtils2;

/**
 * js接口，用于获取收益率信息
 * 
 */
public class GetUserFundsInfo extends PrinterJavaScriptInterface {

    /**
     * Values of the "action" field. Any value other than 1 or 2, including a missing field (optInt
     * gives 0), selects the income-rate view.
     */
    private final static int KEY_GET_YKINFO = 0; // 收益率信息
    private final static int KEY_GET_STOCKINFO = 1; // 持仓股票信息
    private final static int KEY_GET_CAPITAL = 2; // 资金账户信息
    private static final String KEY_ACTION = "action";

    /**
     * Values of errorCode in the reply. "0" is written first and is overwritten when a later step
     * finds a failure.
     */
    private static final String KEY_ERRORCODE = "errorCode";
    private static final String KEY_SUCESS = "0"; // 请求成功
    private static final String KEY_CACHENULL = "1"; // 缓存中没有相关操作数据
    private static final String KEY_ASSETZERO = "2"; // 资产为0
    private static final String KEY_ACCOUNT_NULL = "3"; // 账户信息异常

    private static final String KEY_AGREEMENTCODE = "agreementCode"; // 是否签订协议
    private static final String KEY_CAPITALACCOUNT = "capitalAccount"; // 资金账户
    private static final int AGREEMENT_NO = 0; // 未签订协议
    private static final int AGREEMENT_YES = 1; // 已签订协议

    private static final String KEY_INCOMERATETODAY = "incomeRateToday"; // 今日收益率
    private static final String KEY_MARKETRATETODAY = "marketRateToday"; // 今日市场收益率
    private static final String KEY_STOCK_INFO = "stockInfoArray"; // 股票信息列表

    private static final String KEY_STOCK_INCOME_TODAY = "stockIncomeToday";
    private static final String KEY_STOCK_INCOME_RATE_TODAY = "stockIncomeRateToday";
    private static final String KEY_CODE = "code";

    /**
     * The reply under construction. It is replaced at the start of every onEventAction call and is
     * completed either by a helper or by MarketRateCallback.receive.
     */
    private JSONObject mObject;

    @Override
    public void onEventAction(WebView view, String customerId, String strExtralData) {
        super.onEventAction(view, customerId, strExtralData);
        int key_index = KEY_GET_YKINFO;
        // An empty argument or unparsable JSON leaves the income-rate default in place; a parse
        // error is only logged.
        if (!TextUtils.isEmpty(strExtralData)) {
            try {
                JSONObject jsonObj = new JSONObject(strExtralData);
                key_index = jsonObj.optInt(KEY_ACTION);
            } catch (JSONException e) {
                Logger2.log(e);
            }
        }
        try {
            mObject = new JSONObject();
            mObject.put(KEY_ERRORCODE, KEY_SUCESS);
            AccountInfo accountInfo = AccountManager4.getAccount(119);
            // With no account, the reply carries errorCode "3" and is sent before any market
            // request is made.
            if (accountInfo == null) {
                mObject.put(KEY_ERRORCODE, KEY_ACCOUNT_NULL);
                onActionCallBack(mObject);
                return;
            }
            StockListHolder holder = accountInfo.getStockListHolder();
            if (holder != null) {
                if (key_index == KEY_GET_STOCKINFO) {

                    callBackStockInfo(holder);
                    return;
                } else if (key_index == KEY_GET_CAPITAL) {
                    callCapitalInfo(accountInfo);
                    return;
                } else {
                    collectYKInfo(holder);
                }
            } else {
                // With no holder, the code is "1", but the market request below still runs, so the
                // reply can still carry marketRateToday.
                mObject.put(KEY_ERRORCODE, KEY_CACHENULL);
            }

            // Reached only for the income-rate view or a missing holder; the reply is sent later
            // from receive.
            new MarketRateCallback().request();
        } catch (JSONException e) {
            Logger2.log(e);
        }

    }

    private void collectYKInfo(StockListHolder holder) throws JSONException {
        String wt_zzc_old = getData(holder, "wt_zzc_old");
        String wt_zzc_cz = getData(holder, "wt_zzc_cz");
        String zryk_value = getData(holder, "zryk_value");

        // All three cached values must be numeric. The total asset is wt_zzc_old plus wt_zzc_cz;
        // for example, 90000 + 10000 = 100000 is passed with zryk 500 to RateCalculator.calculate
        // using the pattern "0.00".
        if (StringUtils2.isNumber(wt_zzc_old) && StringUtils2.isNumber(wt_zzc_cz)
                && StringUtils2.isNumber(zryk_value)) {

            double zzc = Double.parseDouble(wt_zzc_old); 
            double kyzj = Double.parseDouble(wt_zzc_cz);
            double zryk = Double.parseDouble(zryk_value);
            double allzc = (zzc + kyzj);
            if (allzc != 0) {
                mObject.put(
                        KEY_INCOMERATETODAY,
                        RateCalculator.calculate(allzc, zryk, "0.00"));
            } else {
                // A zero total puts no income rate in the reply and sets errorCode "2", and the
                // market request still follows.
                mObject.put(KEY_ERRORCODE, KEY_ASSETZERO);
            }

        } else {
            // If any value is missing or not numeric, the reply gets "0.00" and errorCode stays at
            // "0".
            mObject.put(KEY_INCOMERATETODAY, "0.00");
        }
    }

    /**
     * Sends the holdings as stockInfoArray. A missing or empty list produces an empty array, null
     * entries are skipped, and a null code or income becomes "--".
     */
    private void callBackStockInfo(StockListHolder holder) {
        Object obj = holder.getValue("chicang_stock_list");
        JSONArray jsonArray = new JSONArray();
        if (obj != null) {
            // The value under chicang_stock_list must be an ArrayList of StockListModel; any other
            // type throws ClassCastException here.
            ArrayList<StockListModel> list = (ArrayList<StockListModel>) obj;
            if (!list.isEmpty()) {
                JSONObject stockObj = null;
                // A JSONException stops the loop, but the entries already added stay in the array
                // and the reply is still sent.
                try {
                    for (StockListModel data : list) {
                        if (data == null) {
                            continue;
                        }
                        stockObj = new JSONObject();

                        stockObj.put(KEY_CODE, data.stockCode == null ? "--" : data.stockCode);
                        stockObj.put(KEY_STOCK_INCOME_TODAY, data.dryk == null ? "--" : data.dryk);
                        stockObj.put(KEY_STOCK_INCOME_RATE_TODAY, getDRYKB(data));

                        jsonArray.put(stockObj);
                    }
                } catch (JSONException e) {
                    Logger2.log(e);
                }
            }
        }
        try {
            mObject.put(KEY_STOCK_INFO, jsonArray);
        } catch (JSONException e) {
            Logger2.log(e);
        }
        onActionCallBack(mObject);

    }

    private void callCapitalInfo(AccountInfo accountInfo) {
        try {
            // agreementCode is 1 when the agreement is signed and 0 otherwise; the reply is sent
            // right away, with no market request.
            int agreementCode = AccountFilter.isAgreementSigned(accountInfo) ? AGREEMENT_YES : AGREEMENT_NO;
            mObject.put(KEY_AGREEMENTCODE, agreementCode);
            String capitalAccount = accountInfo == null ? "" : accountInfo.getCapitalAccount();
            mObject.put(KEY_CAPITALACCOUNT, capitalAccount);
        } catch (JSONException e) {
            Logger2.log(e);
        }
        onActionCallBack(mObject);

    }

    private String getDRYKB(StockListModel data) {
        if (data.drykB == null) {
            return "--";
        }
        // Removes every "%", so "1.25%" becomes "1.25".
        return data.drykB.contains("%") ? data.drykB.replace("%", "") : data.drykB;
    }

    private String getData(StockListHolder holder, String key) {
        Object obj = holder.getValue(key);
        // Returns null for a missing key so that StringUtils2.isNumber can reject it; otherwise
        // returns the value's toString.
        return obj != null ? obj.toString() : null;
    }

    /**
     * One-shot receiver. request registers it with DataCenter and passes that registration to the
     * middleware request, and receive unregisters it first, so only one response is handled.
     */
    class MarketRateCallback implements DataReceiver {

        @Override
        public void receive(DataStruct data) {
            DataCenter.unregister(this);
            // Only a StuffTableStruct produces a reply; any other data type is unregistered and
            // nothing is sent.
            if (data instanceof StuffTableStruct) {
                String[] array = ((StuffTableStruct) data).getStringRow(34818);
                if (mObject != null) {
                    // The first string in row 34818 is taken as the market rate with "%" removed,
                    // for example "-0.85%" becomes "-0.85". If the row is missing or empty, the
                    // reply is still sent without that field.
                    if (array != null && array.length > 0) {
                        try {
                            String s = array[0];
                            if (s != null) {
                                s = s.replace("%", "");
                            }
                            mObject.put(KEY_MARKETRATETODAY, s);
                        } catch (JSONException e) {
                            Logger2.log(e);
                        }
                    }
                    onActionCallBack(mObject);
                }
            }
        }

        @Override
        public void request() {
            MiddlewareProxy.request(9001, 1201, DataCenter.register(this), "");
        }

    }

}
