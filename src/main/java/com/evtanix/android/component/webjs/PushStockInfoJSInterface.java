/*
 * Answers a web page's "getStockInfo" request with the current stock's name, code and market id,
 * taken from the runtime data manager and serialized to a JSON string. Any other action, a missing
 * stock or an absent runtime manager leaves the page without a reply.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONObject;

import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.StockCodeParam;

/**
 * 供前端请求获取到股票信息请求方法 获取到当前股票的股票代码，市场id，股票名称
 */

public class PushStockInfoJSInterface extends PrinterJavaScriptInterface {

    private static final String KEY_ACTION = "action";
    
    // 获取股票信息
    private static final String ACTION_GET_STOCKINFO = "getStockInfo";
    

    @Override
    public void onEventAction(WebView webview, String callbackFuncName, String jsonData) {
        super.onEventAction(webview, callbackFuncName, jsonData);
        if(TextUtils.isEmpty(jsonData)){
            return;
        }
        // A null WebView also ends without a reply.
        if(webview != null){
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                String action = jsonObject.optString(KEY_ACTION); 
                // optString returns "" rather than null for a missing key, so the string switch
                // cannot throw and simply reaches the default branch.
                switch (action) {
                case ACTION_GET_STOCKINFO:
                    // 获取股票信息
                    if(MiddlewareProxy.getmRuntimeDataManager() != null){
                        StockCodeParam stcodeparam = MiddlewareProxy.getmRuntimeDataManager().getStockCodeParam();
                        if(stcodeparam != null){
                            StockInfo stockInfo = new StockInfo();
                            stockInfo.setStockName(stcodeparam.stockName);
                            stockInfo.setStockCode(stcodeparam.stockCode);
                            stockInfo.setMarketId(stcodeparam.marketId);
                            // The callback argument is the already-serialized string, not a
                            // JSONObject.
                            String result = JsonUtils.toJson(stockInfo, StockInfo.class);
                            onActionCallBack(result); 
                        }
                    }
                    break;
                default:
                    break;
                }
            } catch (Exception e) {
               Logger2.logException(e);
            } 
        }
    }

    /**
     * Plain holder whose three fields are copied from StockCodeParam and serialized by
     * JsonUtils.toJson.
     */
    public static class StockInfo {
        String stockName;
        String stockCode;
        String marketId;

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }


        public String getMarketId() {
            return marketId;
        }

        public void setMarketId(String marketId) {
            this.marketId = marketId;
        }
    }

}
