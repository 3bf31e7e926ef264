/*
 * Records a stock search from a page. onEventAction builds an EQBasicStockInfo from stockcode,
 * stockname and marketid and passes it to MiddlewareProxy.recordSearchLog. It then sends state "1"
 * or "0" through a main-thread Handler, so the reply reaches the page on the main thread after
 * this call returns.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;

/**
 * 储存股票搜索历史的
*/
public class SaveHistorySearch extends PrinterJavaScriptInterface {
    private static final String SAVE_SUCCESS = "1";

    private static final String SAVE_ERROR = "0";

    private static final String STATE = "state";

    private static final String STOCKCODE = "stockcode";

    private static final String STOCKNAME = "stockname";

    private static final String MARKETID = "marketid";

    /**
     * The Message "what" used for the reply; handleMessage ignores any other value.
     */
    private static final int HANDLER_RETURN_VALUE = 1;

    /**
     * 处理返回消息到js
    */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_RETURN_VALUE) {
                // obj carries SAVE_SUCCESS or SAVE_ERROR, as set in onEventAction.
                String stateTag = (String) msg.obj;
                onActionCallBack(getResponseJsonObj(stateTag));
            }
        }
    };

    public SaveHistorySearch() {
    }

    /**
     * 保存股票搜索记录
     * <p>
     * 调用 MiddlewareProxy.recordSearchLog(EQBasicStockInfo stockInfo)
     */
    @Override
    public void onEventAction(WebView webview, String functionName, String message) {
        super.onEventAction(webview, functionName, message);
        // Starts as failure and stays so for an empty message or a missing code or name.
        String result = SAVE_ERROR;
        if (!TextUtils.isEmpty(message)) {
            String stockname = null;
            String stockcode = null;
            String marketid = null;
            try {
                JSONObject jsonObject = new JSONObject(message);
                stockcode = jsonObject.optString(STOCKCODE);
                stockname = jsonObject.optString(STOCKNAME);
                marketid = jsonObject.optString(MARKETID);
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
            // Both code and name are required; marketid may be empty.
            if (!TextUtils.isEmpty(stockcode) && !TextUtils.isEmpty(stockname)) {
                EQBasicStockInfo stockInfo = new EQBasicStockInfo(stockname, stockcode, marketid);
                // 补充股票类型信息
                if (TextUtils.isEmpty(marketid)) {
                    // Without a marketid, the market is looked up from the code and name before
                    // the record is saved.
                    stockInfo.mMarket = MiddlewareProxy.getStockMarketByCodeAndName(stockInfo);
                }
                MiddlewareProxy.recordSearchLog(stockInfo);
                result = SAVE_SUCCESS;
            }
        }
        // Reached whether or not the record was saved, so an empty message also gets a reply.
        Message msg = new Message();
        msg.what = HANDLER_RETURN_VALUE;
        msg.obj = result;
        mHandler.sendMessage(msg);
    }

    /**
     * 构造返回jsonobject类型数据
     */
    protected JSONObject getResponseJsonObj(String state) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(STATE, state);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return jsonObject;
    }

}
