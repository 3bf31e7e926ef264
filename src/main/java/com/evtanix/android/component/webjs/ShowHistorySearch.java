/*
 * Answers a web page's request for recent search history. It reads an optional maximum count from
 * the JSON parameter and queries the stored search log through MiddlewareProxy. Each entry is
 * copied into a SearchLogItem, and the list is posted to a main-looper Handler. The handler turns
 * the list into a JSON array of name, code and market objects and passes it to onActionCallBack,
 * so the page's reply always goes out on the main thread, whatever thread called onEventAction.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;
import unnamed.SearchLogEntry;

/**
 * 网页搜索建议
 */
public class ShowHistorySearch extends PrinterJavaScriptInterface {
    
    /**
     * Count used when the page sends no usable stockmaxnum.
     */
    private static final int DEFALUT_SHOW_NUM = 10;
    private static final String STOCKNUM = "stockmaxnum";
    
    private static final String STOCKNAME = "stockname";
    private static final String STOCKCODE = "stockcode";
    private static final String MARKETID = "marketid";
    
    private static final int HANDLER_RETURN_VALUE = 1;

    /**
     * Bound to the main looper so the reply to the page is delivered on the UI thread; msg.obj is
     * always the ArrayList built in onEventAction, which makes the unchecked cast hold.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == HANDLER_RETURN_VALUE) {
                @SuppressWarnings("unchecked")
                ArrayList<SearchLogItem> object = (ArrayList<SearchLogItem>)msg.obj;
                onActionCallBack(getResponseJsonObj(object));
            }
        }
    };
    
    @Override
    public void onEventAction(WebView view, String callbackFunctionName, String param) {
        super.onEventAction(view, callbackFunctionName, param);
        
        final ArrayList<SearchLogItem> resultSearchLogItems = new ArrayList<SearchLogItem>();
        int localKeywordNum = DEFALUT_SHOW_NUM;
        
        // Example: {"stockmaxnum":"5"} asks for 5 entries; "-3" or "abc" fails isDigitsOnly and
        // keeps 10; malformed JSON is logged and also keeps 10.
        if(!TextUtils.isEmpty(param)) {
        	String stockNumForShow = null;
        	try {
				JSONObject json = new JSONObject(param);
				// optString returns an empty string for a missing key, which the isEmpty check
				// below treats the same as absent.
				stockNumForShow = json.optString(STOCKNUM);
			} catch (JSONException e) {
				Logger.printStackTrace(e);
			}
            
            if (!TextUtils.isEmpty(stockNumForShow) 
            		&& TextUtils.isDigitsOnly(stockNumForShow)) {
            	localKeywordNum = Integer.parseInt(stockNumForShow);
            }
        }
        
        // A null result is treated like an empty log, so the page then receives an empty array.
        List<SearchLogEntry> localKeywordLists = MiddlewareProxy.querySearchLog(localKeywordNum);
        if(localKeywordLists != null) {
        	for(SearchLogEntry entry : localKeywordLists) {
        		SearchLogItem item = new SearchLogItem();
        		String tempstockcode = entry.stockCode;
        		String tempstockname = entry.name;
        		int marketid = entry.marketId; 
        		
        		item.setStockCode(tempstockcode);
        		item.setStockName(tempstockname);
        		item.setMarketId(marketid);
        		resultSearchLogItems.add(item);
        	}
        }
        // The message is sent even when the list is empty, so every call produces exactly one
        // reply.
        Message msg = new Message();
        msg.what = HANDLER_RETURN_VALUE;
        msg.obj = resultSearchLogItems;
        mHandler.sendMessage(msg);
    }
    
    /**
     * Holder for one search-log entry's code, name and market id, read back only by
     * getResponseJsonObj; the private constructor limits creation to the enclosing class.
     */
    class SearchLogItem {
        String stockCode;
        String stockName;
        int marketId;

        private SearchLogItem() {
        }
        
        public int getMarketId() {
            return marketId;
        }
        
        public String getStockName() {
            return stockName;
        }
        
        public String getStockCode() {
            return stockCode;
        }
        
        public void setMarketId(int marketId) {
            this.marketId = marketId;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }
    }
    
    
    /**
     * Builds one object per item under the keys stockname, stockcode and marketid; an item whose
     * put fails is logged and left out, and an empty list yields an empty array. The list must not
     * be null; the handler always passes the list built in onEventAction.
     */
    protected JSONArray getResponseJsonObj(ArrayList<SearchLogItem> list) {
        JSONArray arrays = new JSONArray();
        if (!list.isEmpty()) {
            for(SearchLogItem item : list) {
                try {
                    JSONObject json = new JSONObject();
                    json.put(STOCKNAME, item.getStockName());
                    json.put(STOCKCODE, item.getStockCode());
                    json.put(MARKETID, item.getMarketId());
                    arrays.put(json);
                } catch (JSONException e) {
                    Logger.printStackTrace(e);
                }
            }
        }
        return arrays;
    }
    
}
