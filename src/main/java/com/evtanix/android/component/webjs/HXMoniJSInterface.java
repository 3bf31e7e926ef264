/*
 * Reads a branch binding and a stock from a web page's JSON and opens simulated trading with both.
 * onEventAction first answers the page through onActionCallBack. Then, given a view and a
 * non-empty message, parseData fills a BindListener with account, yybid and yybname. It sets the
 * stock and jump type on MoniTradeManager and calls gotoTrade with that binding.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MoniTradeManager;
import unnamed.BindListener;
import unnamed.Logger2;

/**
 * 接受名称,代码
 */
public class HXMoniJSInterface extends PrinterJavaScriptInterface {
    // 名称
    public static final String MARKET_NAME = "stockname";
    // 代码
    public static final String STOCK_CODE = "stockcode";
    //savemarketid
    public static final String MARKET_ID = "marketid";

    public static final String JUMP_TYPE = "jumptype";

    @Override
    public void onEventAction(WebView view, String callbackFun, String message) {
        super.onEventAction(view, callbackFun, message);
        // The page receives "accept succ" before any check, even when the message is empty or
        // later fails to parse.
        onActionCallBack("accept succ");
        Logger2.debug("HXMoniJSInterface", "onEventAction message=" + message);
        if (view != null && message != null && !"".equals(message.trim())) {
            parseData(message.trim(), view.getContext());
        }
    }

    private void parseData(String jsonArrayStr, final Context context) {
        if (jsonArrayStr != null && !"".equals(jsonArrayStr.trim())) {
            try {
                JSONObject jsonObj = new JSONObject(jsonArrayStr);
                // getString throws when yybname, account or yybid is missing, so the whole message
                // is logged and dropped. The stock fields and jumptype use optString and may be
                // empty.
                String yybname = jsonObj.getString("yybname");
                String account = jsonObj.getString("account");
                String yybid = jsonObj.getString("yybid");
                BindListener bindListener = new BindListener();
                bindListener.a = account;
                bindListener.b = yybid;
                bindListener.d = yybname;

                String stockname = jsonObj.optString(MARKET_NAME);
                String stockcode = jsonObj.optString(STOCK_CODE);
                String marketid = jsonObj.optString(MARKET_ID);
                String jumpType = jsonObj.optString(JUMP_TYPE);

                MoniTradeManager moniTradeGrid = MoniTradeManager.getInstance(context);
                moniTradeGrid.setTradeStock(jumpType, stockname, stockcode,marketid);
                moniTradeGrid.gotoTrade(bindListener, context);
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
        }
    }
}
