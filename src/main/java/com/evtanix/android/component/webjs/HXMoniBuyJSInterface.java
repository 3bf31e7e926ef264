/*
 * Receives a stock's name, code and market id from a web page as JSON and opens simulated trading
 * for it. All three onEventAction overloads trim the message and drop it when it is empty or the
 * view is null. Otherwise they hand it, with the view's Context, to parseData. parseData sets the
 * stock on MoniTradeManager with the fixed type "1" and then calls gotoTrade.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MoniTradeManager;
import unnamed.Logger2;

/**
 * 接收网页传来的股票信息并进入模拟交易
 */
public class HXMoniBuyJSInterface extends PrinterJavaScriptInterface {
    // 名称
    public static final String MONI_KEY_NAME = "stockname";
    // 代码
    public static final String MONI_KEY_STOCKOCDE = "stockcode";
    // marketid
    public static final String MONI_KEY_MARKETID = "marketid";

    @Override
    public void onEventAction(WebView view, String callbackFun, String arg, String message) {
        super.onEventAction(view, callbackFun, arg, message);
        Logger2.debug("HXMoniBuyJSInterface", "onEventAction message=" + message);
        // arg is only passed to the superclass; just the trimmed message is parsed.
        if (view != null && message != null && !"".equals(message.trim())) {
            parseData(message.trim(), view.getContext());
        }
    }

    @Override
    public void onEventAction(WebView view, String callbackFun, String message) {
        super.onEventAction(view, callbackFun, message);
        Logger2.debug("HXMoniBuyJSInterface", "onEventAction message=" + message);
        if (view != null && message != null && !"".equals(message.trim())) {
            parseData(message.trim(), view.getContext());
        }
    }

    @Override
    public void onEventAction(WebView view, String callbackFun, String arg, String arg1, String message) {
        super.onEventAction(view, callbackFun, arg, arg1, message);
        Logger2.debug("HXMoniBuyJSInterface", "onEventAction message=" + message);
        if (view != null && message != null && !"".equals(message.trim())) {
            parseData(message.trim(), view.getContext());
        }
    }

    private void parseData(String jsonArrayStr, final Context context) {
        if (jsonArrayStr != null && !"".equals(jsonArrayStr.trim())) {
            try {
                // A message that is not a JSON object is logged and opens nothing. Missing keys
                // become empty strings through optString, so the trade still opens with blank
                // fields.
                JSONObject jsonObj = new JSONObject(jsonArrayStr);
                String stockname = jsonObj.optString(MONI_KEY_NAME);
                String stockcode = jsonObj.optString(MONI_KEY_STOCKOCDE);
                String marketid = jsonObj.optString(MONI_KEY_MARKETID);
                // The jump type is fixed at "1" here, while HXMoniJSInterface reads it from the
                // jumptype key.
                MoniTradeManager.getInstance(context).setTradeStock("1", stockname, stockcode, marketid);
                MoniTradeManager.getInstance(context).gotoTrade();
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
        }
    }
}
