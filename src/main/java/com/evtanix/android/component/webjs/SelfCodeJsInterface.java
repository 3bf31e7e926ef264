/*
 * Bridges a web page's JSON messages to the saved stock list held by MiddlewareProxy:
 * onEventAction parses a message into MessageData and dispatches on its action to get, add,
 * delete, query or update, and handlerResult answers by turning a ResultMessage into JSON for
 * onActionCallBack. Any change to the list first registers this object as a change listener; when
 * something really changed, the new list is sent with RequestSender2 and the answer waits for
 * syncSelfStockSuccess. mAction, dataOrigin and selfCodeList carry state between these steps, so
 * each new message overwrites the one before, and handlerResult drops the listener after each
 * answer.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RequestSender2;
import unnamed.SelfStockChangeListener;
import unnamed.SelfStockInfo2;
import unnamed.ToastUtil2;
import unnamed.Logger2;

public class SelfCodeJsInterface extends PrinterJavaScriptInterface implements SelfStockChangeListener {
    private static final String ACTION_ADD_SELF_STOCK = "addStocks";
    private static final String ACTION_DEL_SELF_STOCK = "delStocks";
    private static final String ACTION_GET_STOCK_LIST = "getAllStocks";
    private static final String ACTION_QUERY_SELF_STOCK = "queryStocks";
    private static final String ACTION_UPDATE_SELF_STOCK = "updateStocks";
    private static final String LOG_SELF_CODE = "SelfCodeJsInterface";
    /**
     * These codes go out as the "state" field of every answer, so the page tells outcomes apart by
     * number.
     */
    private static final int RESULT_ACTION_ADD_SUCCESS = 1;//自选股添加成功
    private static final int RESULT_ACTION_BEYOND_LIMIT = 2;//已达到最大自选股数量
    private static final int RESULT_ACTION_DEL_SUCCESS = 10;//自选股删除成功
    private static final int RESULT_ACTION_ERROR_ACTION = 21;//错误的action
    private static final int RESULT_ACTION_GET_SUCCESS = 30;//自选股获取成功
    private static final int RESULT_ACTION_LIST_EMPTY = 20;//传入的列表为空
    private static final int RESULT_ACTION_QUERY_SUCCESS = 40;//自选股查询成功
    private static final int RESULT_ACTION_UPDATE_SUCCESS = 15;//自选股更新成功
    /**
     * Last parsed message; handlerResult reads its query list when answering a query.
     */
    private MessageData dataOrigin;
    /**
     * Cached rows from MiddlewareProxy, refreshed by getSelfStockInfoSize and just before each
     * getReqStr call, which reads only this field.
     */
    private String[][] selfCodeList;
    /**
     * Guards registration so this object is added as a change listener once and removed once.
     */
    private boolean hasAddSelfCodeChangeListener = false;
    /**
     * Set when a loop really changed the saved list and reset before the sync request, so the next
     * message starts from false.
     */
    private boolean isNeedSync = false;
    /**
     * Action of the message being handled; resultMsgToJSON and syncSelfStockSuccess branch on it
     * after the handler has returned.
     */
    private String mAction = null;

    /**
     * Per-stock change notices are ignored; deferred answers come from syncSelfStockSuccess
     * instead.
     */
    @Override
    public void selfStockChange(boolean changed, String stockCode) {
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String message) {
        // The parent sees every call, even one dropped below for a null view or a blank message.
        super.onEventAction(webView, callbackId, message);

        if (webView == null) {
            return;
        }
        // A null, empty or whitespace-only message ends here without any answer to the page.
        if (message != null && !"".equals(message.trim())) {
            Logger2.debug(LOG_SELF_CODE, "SelfCodeJsInterface onEventAction message=" + message);

            dataOrigin = parseMsgData(message);
            if (dataOrigin == null) {
                return;
            }
        } else {
            return;
        }

        // parseMsgData sets the action even when it is unknown, so an unknown action reaches the
        // error branch; a message that is not JSON gets an empty action and reaches it too.
        mAction = dataOrigin.getAction();
        // Getting the list needs no stock items from the message and is answered at once.
        if (mAction.equals(ACTION_GET_STOCK_LIST)) {
            handlerResult(RESULT_ACTION_GET_SUCCESS);
        } else if (mAction.equals(ACTION_ADD_SELF_STOCK)) {
            addSelfCodeList(dataOrigin.getAddList());
        } else if (mAction.equals(ACTION_DEL_SELF_STOCK)) {
            delSelfCodeList(dataOrigin.getDelList());
        } else if (mAction.equals(ACTION_QUERY_SELF_STOCK)) {
            querySelfCodes(dataOrigin.getQueryList());
        } else if (mAction.equals(ACTION_UPDATE_SELF_STOCK)) {
            // Update uses both lists, which parseMsgData fills only for this action.
            updateSelfCodes(dataOrigin.getAddList(), dataOrigin.getDelList());
        } else {
            handlerResult(RESULT_ACTION_ERROR_ACTION);
        }
    }

    /**
     * Fetched fresh on each call; the length of row 0 is taken as the number of saved stocks.
     */
    private String[][] getSelfCodeList() {
        return MiddlewareProxy.getSelfCodeList();
    }

    /**
     * Adds each item not yet saved, then either syncs the new list and leaves the answer to
     * syncSelfStockSuccess, or answers at once when nothing changed.
     */
    private void addSelfCodeList(Vector<StockItem> addList) {
        if (addList == null || addList.size() == 0) {
            handlerResult(RESULT_ACTION_LIST_EMPTY);
            return;
        }

        // Registered before any change so this object is already listening when the sync request
        // below goes out.
        if (!hasAddSelfCodeChangeListener) {
            hasAddSelfCodeChangeListener = true;
            MiddlewareProxy.addSelfStockChangeListener(this);
        }

        int count = addList.size();
        // The limit counts every requested item, saved or not: 598 saved plus 2 requested gives
        // 600 and is refused even if both are already saved.
        int tempNum = getSelfStockInfoSize() + count;
        if (tempNum >= 600) {
            //已达到自选股最大数量
            handlerResult(RESULT_ACTION_BEYOND_LIMIT);
            return;
        }

        // Items are processed from the last to the first, and any already saved is skipped.
        for (int i = count - 1; i >= 0; i--) {
            String addCode = addList.get(i).stockCode;
            String marketId = addList.get(i).marketId;
            if (!MiddlewareProxy.isSelfStock(addCode, marketId)) {
                // The stored name is looked up by the same code and market pair.
                MiddlewareProxy.addSelfStockToDB(addCode, MiddlewareProxy.getStockNameFromDB(addCode, marketId), marketId);
                isNeedSync = true;
            }
        }

        // After a change the cache is refreshed and the whole list sent; the page gets no answer
        // until syncSelfStockSuccess, and the listener stays registered until then.
        if (isNeedSync) {
            isNeedSync = false;
            selfCodeList = getSelfCodeList();
            RequestSender2.getInstance().sendRequest(getReqStr());
        } else {
            // Nothing changed, so success is reported at once and handlerResult removes the
            // listener.
            handlerResult(RESULT_ACTION_ADD_SUCCESS);
        }

    }

    /**
     * Mirrors addSelfCodeList for removal, processing items in order and skipping any not saved;
     * removal has no size check.
     */
    private void delSelfCodeList(Vector<StockItem> delList) {
        if (delList == null || delList.size() == 0) {
            handlerResult(RESULT_ACTION_LIST_EMPTY);
            return;
        }

        if (!hasAddSelfCodeChangeListener) {
            hasAddSelfCodeChangeListener = true;
            MiddlewareProxy.addSelfStockChangeListener(this);
        }

        int count = delList.size();
        for (int i = 0; i < count; i++) {
            String delCode = delList.get(i).stockCode;
            String marketId = delList.get(i).marketId;
            if (MiddlewareProxy.isSelfStock(delCode, marketId)) {
                MiddlewareProxy.deleteSelfStock(delCode, marketId);
                isNeedSync = true;
            }
        }

        if (isNeedSync) {
            isNeedSync = false;
            selfCodeList = getSelfCodeList();
            RequestSender2.getInstance().sendRequest(getReqStr());
            // Once the last stock is gone, the stock manager is cleared as well.
            if (getSelfStockInfoSize() == 0) {
                MiddlewareProxy.getSelfStockManager().clearSelfStock();
            }
        } else {
            handlerResult(RESULT_ACTION_DEL_SUCCESS);
        }

    }

    /**
     * Marks each item in place; these are the same objects dataOrigin holds, so handlerResult
     * sends the marks back without copying.
     */
    private void querySelfCodes(Vector<StockItem> queryList) {
        if (queryList == null || queryList.size() == 0){
            handlerResult(RESULT_ACTION_LIST_EMPTY);
            return;
        }

        for (int i = 0; i < queryList.size(); i++) {
            String stockCode = queryList.get(i).stockCode;
            String marketId = queryList.get(i).marketId;
            boolean isSelfCode = MiddlewareProxy.isSelfStock(stockCode, marketId);
            queryList.get(i).setSelfCode(isSelfCode);
        }
        handlerResult(RESULT_ACTION_QUERY_SUCCESS);
    }


    /**
     * Applies additions, then deletions, and answers once; it reports an empty list only when both
     * lists are empty.
     */
    private void updateSelfCodes(Vector<StockItem> addList, Vector<StockItem> delList) {
        if (addList == null || addList.size() == 0){
            if (delList == null || delList.size() == 0) {
                handlerResult(RESULT_ACTION_LIST_EMPTY);
                return;
            }
        }

        if (!hasAddSelfCodeChangeListener) {
            hasAddSelfCodeChangeListener = true;
            MiddlewareProxy.addSelfStockChangeListener(this);
        }

        // Counting starts from the saved total, and this call also refreshes selfCodeList.
        int maxNum = getSelfStockInfoSize();
        int tempNum = (addList == null ? 0 : addList.size()) - getSelfCodeCountInList(addList);
        // Unlike add, this counts only add items not yet in the list, so the total covers new codes:
        // 599 saved, add 3 new, delete 1 present gives 599 + 3 - 1 = 601, which is refused.
        maxNum = maxNum + tempNum - getSelfCodeCountInList(delList);
        if (maxNum >= 600) {
            //已达到自选股最大数量
            handlerResult(RESULT_ACTION_BEYOND_LIMIT);
            return;
        }

        // Additions run before deletions, from last to first as in addSelfCodeList.
        if (addList != null && addList.size() > 0){
            for (int i = addList.size() - 1; i >= 0; i--) {
                String addCode = addList.get(i).stockCode;
                String marketId = addList.get(i).marketId;
                if (!MiddlewareProxy.isSelfStock(addCode, marketId)) {
                    MiddlewareProxy.addSelfStockToDB(addCode, MiddlewareProxy.getStockNameFromDB(addCode, marketId), marketId);
                    isNeedSync = true;
                }
            }
        }

        if (delList != null && delList.size() > 0){
            int delCount = delList.size();
            for (int i = 0; i < delCount; i++) {
                String delCode = delList.get(i).stockCode;
                String marketId = delList.get(i).marketId;
                if (MiddlewareProxy.isSelfStock(delCode, marketId)) {
                    MiddlewareProxy.deleteSelfStock(delCode, marketId);
                    isNeedSync = true;
                }
            }
        }

        // Same tail as deletion: sync when changed, clear the manager when nothing is left,
        // otherwise answer at once.
        if (isNeedSync) {
            isNeedSync = false;
            selfCodeList = getSelfCodeList();
            RequestSender2.getInstance().sendRequest(getReqStr());
            if (getSelfStockInfoSize() == 0) {
                MiddlewareProxy.getSelfStockManager().clearSelfStock();
            }
        } else {
            handlerResult(RESULT_ACTION_UPDATE_SUCCESS);
        }
    }


    /**
     * Reads the array under param; entries that are not objects are skipped, a missing stockcode
     * or marketid becomes an empty string, and each item starts as not saved. Returns null when
     * the key is absent or the array is empty; an array of only non-objects gives an empty list,
     * which the handlers also answer as an empty list.
     */
    private Vector<StockItem> getStockListFromJsMsg(String param, JSONObject json) {
        Vector<StockItem> stockList = null;
        JSONArray jsArray = json.optJSONArray(param);
        if (jsArray != null && jsArray.length() > 0) {
            stockList = new Vector<StockItem>();
            for (int i = 0; i < jsArray.length(); i++) {
                JSONObject jsObject = jsArray.optJSONObject(i);
                if (jsObject != null) {
                    String stockCode = jsObject.optString("stockcode");
                    String marketId = jsObject.optString("marketid");
                    final StockItem stockItem = new StockItem(stockCode, marketId, false);
                    stockList.add(stockItem);
                }
            }
        }
        return stockList;
    }

    /**
     * Returns null only for a null message; a JSON error is logged and yields data with an empty
     * action.
     */
    private MessageData parseMsgData(String message) {
        // Only the lists the action needs are read, so for the get action and unknown actions all
        // lists stay null.
        MessageData data = new MessageData();
        if (message == null) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(message);
            String action = json.optString("action");
            if (action.equals(ACTION_ADD_SELF_STOCK)) {
                data.setAddList(getStockListFromJsMsg("selfCodeListAdd", json));
            } else if (action.equals(ACTION_DEL_SELF_STOCK)) {
                data.setDelList(getStockListFromJsMsg("selfCodeListDel", json));
            } else if (action.equals(ACTION_UPDATE_SELF_STOCK)) {
                data.setAddList(getStockListFromJsMsg("selfCodeListAdd", json));
                data.setDelList(getStockListFromJsMsg("selfCodeListDel", json));
            } else if (action.equals(ACTION_QUERY_SELF_STOCK)) {
                data.setQueryList(getStockListFromJsMsg("selfCodeList", json));
            }
            data.setAction(json.optString("action"));
        } catch (JSONException e) {
            Logger2.printException(e);
            data.setAction("");
        }
        return data;
    }

    /**
     * Counts items already saved; update uses it for adds that would not grow the list and deletes
     * that would shrink it. A null or empty list counts 0.
     */
    private int getSelfCodeCountInList(Vector<StockItem> list) {
        int count = 0;
        if (list == null || list.size() == 0) {
            return count;
        } else {
            for (int i = 0; i < list.size(); i++) {
                String stockCode = list.get(i).getStockCode();
                String marketId = list.get(i).getMarketId();
                if (MiddlewareProxy.isSelfStock(stockCode, marketId)) {
                    count++;
                }
            }
            return count;
        }
    }

    private Context getContext() {
        return HexinApplication.getInstance();
    }

    /**
     * Builds the answer for a result code, shows a toast for limit, empty list, bad action and
     * update success, sends the JSON, then drops the change listener, so after any answer this
     * object is no longer registered.
     */
    private void handlerResult(int action) {
        ResultMessage resultMsg = new ResultMessage();
        String msg = "";
        switch (action) {
            case RESULT_ACTION_ADD_SUCCESS:
                msg = getContext().getResources().getString(R.string.selfstock_add_success);
                resultMsg.state = RESULT_ACTION_ADD_SUCCESS;
                resultMsg.msg = msg;
                resultMsg.stockList = null;
                break;
            case RESULT_ACTION_BEYOND_LIMIT:
                msg = getContext().getResources().getString(R.string.selfcode_reach_max);
                resultMsg.state = RESULT_ACTION_BEYOND_LIMIT;
                resultMsg.msg = msg;
                resultMsg.stockList = null;
                showToast(msg);
                break;
            case RESULT_ACTION_DEL_SUCCESS:
                msg = getContext().getResources().getString(R.string.selfstock_delete_success);
                resultMsg.state = RESULT_ACTION_DEL_SUCCESS;
                resultMsg.msg = msg;
                resultMsg.stockList = null;
                break;
            case RESULT_ACTION_LIST_EMPTY:
                msg = "参数不正确，列表为空";
                resultMsg.state = RESULT_ACTION_LIST_EMPTY;
                resultMsg.msg = msg;
                resultMsg.stockList = null;
                showToast(msg);
                break;
            case RESULT_ACTION_ERROR_ACTION:
                msg = "错误的action";
                resultMsg.state = RESULT_ACTION_ERROR_ACTION;
                resultMsg.msg = msg;
                resultMsg.stockList = null;
                showToast(msg);
                break;
            case RESULT_ACTION_GET_SUCCESS:
                msg = "获取自选股列表成功";
                resultMsg.state = RESULT_ACTION_GET_SUCCESS;
                resultMsg.msg = msg;
                // The get answer lists every saved stock; with nothing saved the list is null and
                // no array is sent.
                resultMsg.stockList = getStockVector();
                break;
            case RESULT_ACTION_QUERY_SUCCESS:
                msg = "自选股查询成功";
                resultMsg.state = RESULT_ACTION_QUERY_SUCCESS;
                resultMsg.msg = msg;
                // Sends back the items that querySelfCodes marked in place.
                resultMsg.stockList = dataOrigin.getQueryList();
                break;
            case RESULT_ACTION_UPDATE_SUCCESS:
                msg = "自选股列表更新成功";
                resultMsg.state = RESULT_ACTION_UPDATE_SUCCESS;
                resultMsg.msg = msg;
                resultMsg.stockList = null;
                showToast(msg);
                break;
            default:
                break;
        }
        // Sending comes before unregistering, and the answer goes out whether or not a listener
        // was added.
        onActionCallBack(resultMsgToJSON(resultMsg));
        if (hasAddSelfCodeChangeListener) {
            hasAddSelfCodeChangeListener = false;
            MiddlewareProxy.removeSelfStockChangeListener(this);
        }
    }

    /**
     * Always writes state and msg; the stock array is added only for a non-empty list when mAction
     * is not add, delete or update, which in practice means get and query answers, and only query
     * items carry isSelfCode. A JSONException is logged and the partly filled object is still
     * returned.
     */
    private JSONObject resultMsgToJSON(ResultMessage resultMsg) {
        if (resultMsg == null) {
            return null;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("state", resultMsg.state);
            json.put("msg", resultMsg.msg);
            if (resultMsg.stockList != null && resultMsg.stockList.size() != 0) {
                if (!mAction.equals(ACTION_ADD_SELF_STOCK) &&
                        !mAction.equals(ACTION_DEL_SELF_STOCK) &&
                        !mAction.equals(ACTION_UPDATE_SELF_STOCK)) {
                    JSONArray selfCodeList = new JSONArray();
                    boolean hasSelfCode = mAction.equals(ACTION_QUERY_SELF_STOCK);
                    for (int i = 0; i < resultMsg.stockList.size(); i++) {
                        JSONObject tempObject = new JSONObject();
                        tempObject.put("stockcode", resultMsg.stockList.get(i).stockCode);
                        tempObject.put("marketid", resultMsg.stockList.get(i).marketId);
                        if (hasSelfCode) {
                            tempObject.put("isSelfCode", resultMsg.stockList.get(i).isSelfCode);
                        }
                        selfCodeList.put(tempObject);
                    }
                    json.put("selfCodeList", selfCodeList);
                }
            }
        } catch (JSONException e) {
            Logger2.printException(e);
        }
        return json;
    }

    /**
     * Joins the cached rows: each entry of row 0 followed by a bar, then, if a second row exists,
     * a comma and its entries the same way. Rows {"A","B"} and {"1","2"} give A|B|,1|2|.
     * selfCodeList must be loaded first and row 1 must be at least as long as row 0. Returns null
     * when there are no rows or row 0 is empty.
     */
    public String getReqStr() {
        StringBuffer firstBuffer = new StringBuffer();
        String[] firstList = null;
        StringBuffer secondBuffer = new StringBuffer();
        String[] secondList;
        if ((selfCodeList.length != 0) && (selfCodeList[0] != null) && (selfCodeList[0].length > 0)) {
            firstList = selfCodeList[0];
            secondList = null;
            if (selfCodeList.length > 1) {
                secondList = selfCodeList[1];
            }
            int stockNum = firstList.length;
            for (int i = 0; i < stockNum; i++) {
                firstBuffer.append(firstList[i]).append("|");
                if (secondList != null) {
                    secondBuffer.append(secondList[i]).append("|");
                }
            }
            if (secondList != null) {
                return firstBuffer.append(",").append(secondBuffer).toString();
            }
            return firstBuffer.toString();
        }
        return null;
    }

    /**
     * Reloads the list into selfCodeList as a side effect; the count is the length of row 0, or 0
     * when there are no rows.
     */
    private int getSelfStockInfoSize() {
        selfCodeList = getSelfCodeList();
        int num = 0;
        if (selfCodeList != null && selfCodeList.length > 0) {
            num = selfCodeList[0].length;
        }
        return num;
    }

    private void showToast(String toastStr) {
        ToastUtil2.makeText(HexinApplication.getInstance(), toastStr, 4000, 0).show();
    }

    /**
     * Builds items from the saved stock info, all marked as saved, skipping null entries; returns
     * null when nothing is saved.
     */
    private Vector<StockItem> getStockVector() {
        Vector<StockItem> stockList = null;
        Vector<SelfStockInfo2> selfStockList = MiddlewareProxy.getSelfStockInfoList();
        if (selfStockList != null && selfStockList.size() != 0) {
            stockList = new Vector<StockItem>();
            for (int i = 0; i < selfStockList.size(); i++) {
                final SelfStockInfo2 info = selfStockList.get(i);
                if (info != null) {
                    String code = info.getStockCode();
                    String marketId = info.getMarketId();
                    final StockItem item = new StockItem(code, marketId, true);
                    stockList.add(item);
                }
            }
        }
        return stockList;
    }

    /**
     * Delivers the deferred answer for the add, delete or update that started the sync; for any
     * other action it does nothing.
     */
    @Override
    public void syncSelfStockSuccess() {
        if (mAction.equals(ACTION_ADD_SELF_STOCK)) {
            handlerResult(RESULT_ACTION_ADD_SUCCESS);
        } else if (mAction.equals(ACTION_DEL_SELF_STOCK)) {
            handlerResult(RESULT_ACTION_DEL_SUCCESS);
        } else if (mAction.equals(ACTION_UPDATE_SELF_STOCK)) {
            handlerResult(RESULT_ACTION_UPDATE_SUCCESS);
        }
    }

    @Override
    public void onInterfaceRemoved() {
        if (hasAddSelfCodeChangeListener) {
            hasAddSelfCodeChangeListener = false;
            MiddlewareProxy.removeSelfStockChangeListener(this);
        }

    }

    /**
     * Carries the fields resultMsgToJSON writes out: state code, message text and an optional
     * stock list.
     */
    class ResultMessage {
        private int state;
        private String msg;
        private Vector<SelfCodeJsInterface.StockItem> stockList;

        ResultMessage() {
        }
    }

    /**
     * One stock as code plus market; isSelfCode is only sent back in query answers.
     */
    class StockItem {
        private String stockCode;
        private String marketId;
        private boolean isSelfCode;

        StockItem(String stockCode, String marketId, boolean isSelfCode) {
            this.stockCode = stockCode;
            this.marketId = marketId;
            this.isSelfCode = isSelfCode;
        }


        public String getStockCode() {
            return stockCode;
        }

        public String getMarketId() {
            return marketId;
        }

        public void setSelfCode(boolean isSelfCode) {
            this.isSelfCode = isSelfCode;
        }
    }

    /**
     * Parsed message; only the lists its action needs are set and the rest stay null.
     */
    class MessageData {

        Vector<SelfCodeJsInterface.StockItem> queryList;
        Vector<SelfCodeJsInterface.StockItem> addList;
        Vector<SelfCodeJsInterface.StockItem> delList;

        String action;

        public MessageData() {
        }

        public void setAddList(Vector<SelfCodeJsInterface.StockItem> addList) {
            this.addList = addList;
        }

        public Vector<SelfCodeJsInterface.StockItem> getAddList() {
            return addList;
        }

        public void setDelList(Vector<SelfCodeJsInterface.StockItem> delList) {
            this.delList = delList;
        }

        public Vector<SelfCodeJsInterface.StockItem> getDelList() {
            return delList;
        }

        public void setQueryList(Vector<SelfCodeJsInterface.StockItem> queryList) {
            this.queryList = queryList;
        }

        public Vector<SelfCodeJsInterface.StockItem> getQueryList() {
            return queryList;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }
    }

}
