/*
 * Fills in missing markets for a stock list and runs keyword searches, both through
 * MiddlewareProxy.request on one frame and page, with replies arriving at receive. query first
 * reads each stock's market from the app cache. If every market is found, the list is delivered at
 * once. Otherwise the list becomes pending, or queues behind the one in flight, and a request asks
 * for the missing codes. receive treats the reply as a search result while a search key is set;
 * otherwise it copies markets and names from the reply rows into the pending stocks, delivers them
 * and moves the next queued list into place. Delivery calls the callback with the list and posts a
 * copy to the handler.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Completes stocks that lack their market: from the app's stock cache, else by asking the stock
 * search frame (2289, page 1272: the stocks' rows with name 55, code 4, market 34338). The filled
 * list goes to the page's handler as message {@link #MSG_STOCK_LIST} and to the callback, if any.
 */
public class StockListController implements DataReceiver {
    /** The message that carries the completed ArrayList of stocks. */
    public static final int MSG_STOCK_LIST = 1005;
    /**
     * The market lookup and the keyword search both use this same frame and page.
     */
    private static final int FRAME_ID = 2289, PAGE_ID = 1272;

    private final Handler handler;
    /**
     * pending is the list whose reply is awaited, and callback is its callback. While pending is
     * non-null, newer lists wait in the queues.
     */
    private List<EQBasicStockInfo> pending;
    private StockListCallback callback;
    /**
     * waitingLists and waitingCallbacks are added to and polled together, so the same position in
     * each belongs to the same query.
     */
    private final LinkedList<List<EQBasicStockInfo>> waitingLists = new LinkedList<>();
    private final LinkedList<StockListCallback> waitingCallbacks = new LinkedList<>();

    public StockListController(Handler handler) {
        this.handler = handler;
    }

    /**
     * Fills the markets of the stocks and hands the list on.
     * @param fillNames not used: the names of the reply's rows are always taken for stocks without one
     */
    public void query(List<EQBasicStockInfo> stocks, boolean fillNames, StockListCallback cb) {
        // A null list delivers nothing and posts no message.
        if (stocks == null) return;
        List<EQBasicStockInfo> missing = new ArrayList<>();
        for (EQBasicStockInfo s : stocks) {
            // Stocks with a valid market are skipped. A market found in the cache is written into
            // the caller's own objects.
            if (s == null || s.isMarketIdValiable()) continue;
            String market = MiddlewareProxy.getStockMarket(s.mStockCode);
            if (!TextUtils.isEmpty(market)) s.mMarket = market;
            else missing.add(s);
        }
        if (missing.isEmpty()) {
            // A copy of the caller's list is delivered, so the callback and the handler message
            // never hold the caller's list itself.
            deliver(new ArrayList<>(stocks), cb);
            return;
        }
        synchronized (this) {
            // A list arriving while another is pending is queued with its callback, and receive
            // moves it up once the pending list is delivered.
            if (pending != null) {
                waitingLists.add(new ArrayList<>(stocks));
                waitingCallbacks.add(cb);
            } else {
                pending = new ArrayList<>(stocks);
                callback = cb;
            }
        }
        StringBuilder codes = new StringBuilder(), markets = new StringBuilder();
        // Each entry is followed by '|', and a null market becomes an empty entry. For example,
        // two stocks without markets give stocklist "600000|000001|" and marketlist "||".
        for (EQBasicStockInfo s : missing) {
            codes.append(s.mStockCode).append('|');
            markets.append(s.mMarket == null ? "" : s.mMarket).append('|');
        }
        // rowcount equals the number of codes asked for, so the reply can hold one row for each.
        MiddlewareProxy.request(FRAME_ID, PAGE_ID, RequestIdHelper.getInstanceId(this),
                "startrow=0\nrowcount=" + missing.size() + "\nsortid=-1\nsortorder=1\nselfstockcustom=1\nstocklist="
                        + codes + "\nmarketlist=" + markets);
    }

    public void requestStockInfo(List<EQBasicStockInfo> stocks, boolean fillNames, StockListCallback cb) { query(stocks, fillNames, cb); }
    public void updateList(List<EQBasicStockInfo> stocks, boolean fillNames) { query(stocks, fillNames, null); }
    public void queryStockMarket(List<EQBasicStockInfo> stocks) { query(stocks, true, null); }
    public void requestMarket(List<EQBasicStockInfo> stocks) { query(stocks, true, null); }
    public void request(List<EQBasicStockInfo> stocks) { query(stocks, true, null); }
    public void requestList(List<EQBasicStockInfo> stocks) { query(stocks, true, null); }

    /** The search message: the found stocks (ArrayList), the bundle holding "bundle_key" (the text), "type" and "flag". */
    public static final int MSG_SEARCH_RESULT = 1002;
    /** The search found no stock. */
    public static final int MSG_SEARCH_EMPTY = 1003;
    private String searchKey;

    /**
     * Searches stocks by a typed text (code, letters or name) in the same frame. Not known: the keyword
     * request's text and the reply's search type and flag; the text is sent as searchkey, and type and
     * flag are handed on as 0.
     */
    public void request(String key) {
        requestSearch(key, "");
    }

    /** The search with the caller's extra "&name=value" pairs (such as the market of HK/US trading), sent as more lines. */
    public void requestSearch(String key, String extra) {
        // An empty key sends nothing and leaves any previous search key in place.
        if (TextUtils.isEmpty(key)) return;
        synchronized (this) {
            // A non-null key makes receive treat the next reply as a search result.
            searchKey = key;
        }
        MiddlewareProxy.request(FRAME_ID, PAGE_ID, RequestIdHelper.getInstanceId(this),
                "startrow=0\nrowcount=20\nsearchkey=" + key + (extra == null ? "" : extra.replace('&', '\n')));
    }

    public void search(String key) { request(key); }
    /** The search as the user types (the search page's associate list). */
    public void requestAssociate(String key) { request(key); }

    @Override
    public void receive(DataStruct data) {
        String key;
        synchronized (this) {
            // The instance id is released only when no list is queued, so replies for queued lists
            // still reach this receiver.
            if (waitingLists.isEmpty()) RequestIdHelper.removeInstanceId(RequestIdHelper.getInstanceId(this));
            key = searchKey;
            // Cleared so that the reply after this one is treated as a market reply again.
            searchKey = null;
        }
        if (key != null) {
            deliverSearch(key, data);
            return;
        }
        if (data instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) data;
            String[] names = table.getStringRow(55), codes = table.getStringRow(4), markets = table.getStringRow(34338);
            List<EQBasicStockInfo> list;
            synchronized (this) {
                list = pending;
            }
            // Without a code or market column, the pending list is delivered unchanged.
            if (list != null && codes != null && markets != null) {
                for (EQBasicStockInfo s : list) {
                    if (s == null || s.isMarketIdValiable()) continue;
                    // The first row with an equal code wins. A name is only copied into a stock
                    // that has none.
                    for (int i = 0; i < codes.length && i < markets.length; i++) {
                        if (TextUtils.equals(codes[i], s.mStockCode)) {
                            s.mMarket = markets[i];
                            if (TextUtils.isEmpty(s.mStockName) && names != null && i < names.length) s.mStockName = names[i];
                            break;
                        }
                    }
                }
            }
        }
        // Delivery also happens for replies that are not tables, so the queue keeps advancing.
        deliver();
    }

    @Override
    public void request() {
    }

    private void deliverSearch(String key, DataStruct data) {
        ArrayList<EQBasicStockInfo> found = new ArrayList<>();
        if (data instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) data;
            String[] names = table.getStringRow(55), codes = table.getStringRow(4), markets = table.getStringRow(34338);
            for (int i = 0; codes != null && i < codes.length; i++) {
                // Arguments are name, code and market. A column shorter than the code column gives
                // null.
                found.add(new EQBasicStockInfo(names != null && i < names.length ? names[i] : null, codes[i],
                        markets != null && i < markets.length ? markets[i] : null));
            }
        }
        // Without a handler the result is dropped, since search results only go to the handler.
        if (handler == null) return;
        if (found.isEmpty()) {
            handler.sendEmptyMessage(MSG_SEARCH_EMPTY);
            return;
        }
        android.os.Message msg = handler.obtainMessage(MSG_SEARCH_RESULT, found);
        android.os.Bundle b = new android.os.Bundle();
        b.putString("bundle_key", key);
        // Type and flag are always 0.
        b.putInt("type", 0);
        b.putInt("flag", 0);
        msg.setData(b);
        msg.sendToTarget();
    }

    private void deliver() {
        List<EQBasicStockInfo> list;
        StockListCallback cb;
        synchronized (this) {
            list = pending;
            cb = callback;
            // poll returns null on an empty queue, which clears pending so the next query becomes
            // pending itself.
            pending = waitingLists.poll();
            callback = waitingCallbacks.poll();
        }
        deliver(list, cb);
    }

    private void deliver(List<EQBasicStockInfo> list, StockListCallback cb) {
        // null when nothing was pending, e.g. a reply arriving after the queue ran empty.
        if (list == null) return;
        if (cb != null) cb.onResult(list);
        // The handler gets its own copy, so changes made through the callback's list do not reach
        // the message.
        if (handler != null) handler.obtainMessage(MSG_STOCK_LIST, new ArrayList<>(list)).sendToTarget();
    }
}
