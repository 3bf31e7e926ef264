/*
 * Answers a web page's trading-day query: a JSON message whose action is 1 gets a reply with the
 * last trading day from TradeDayService, the trading-day flag from ClockManager and errorCode "0".
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ClockManager;
import unnamed.TradeDayService;

/**
 * 交易日：提供前端H5查询上一个交易日和当前是否是交易日
 */
public class TradingDay extends BaseJavaScriptInterface {

    private static final String KEY_ACTION = "action";
    private static final String KEY_LAST_TRADE_DAY = "lastTradingDay";
    private static final String KEY_IS_TRADE_DAY = "isTradingDay";
    private static final String KEY_ERRORCODE = "errorCode";//返回码，0为成功，其它为失败
    private static final int LAST_TRADE_DAY = 1;
    private static final String KEY_SUCESS = "0";

    @Override
    public void onEventAction(WebView webview, String action, String paramstr) {
        super.onEventAction(webview, action, paramstr);
        // A null message or view gets no reply at all.
        if (paramstr == null || webview == null) {
            return;
        }
        try {
            JSONObject param = new JSONObject(paramstr);
            // optInt gives 0 when action is missing or not numeric, so such messages are ignored,
            // as is any action other than 1.
            int action2 = param.optInt(KEY_ACTION);
            if (action2 == LAST_TRADE_DAY) {
                JSONObject jsondata = new JSONObject();
                jsondata.put(KEY_LAST_TRADE_DAY, TradeDayService.getInstance().getLastTradingDay(true));
                jsondata.put(KEY_IS_TRADE_DAY, ClockManager.getInstance().isTradingDay(true));
                // The code is always "0" here; a parsing failure produces no callback rather than
                // an error code.
                jsondata.put(KEY_ERRORCODE, KEY_SUCESS);
                onActionCallBack(jsondata);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
