/*
 * Looks up one stock's type flags for a single listener and remembers the last stock and its type.
 * request(info) answers from that memory when caching is on and the code matches. Otherwise it
 * forgets the old type and sends a request. receive stores the first value of the type column and
 * tells the listener. For the richer listener it then passes on the code and name the reply
 * carries. release drops the listener and the request id, so later replies reach no one.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * Asks the quote server for one stock's type flags (the request and reply of
 * {@link StockTypePresenter}) for a single listener. With the cache on, a stock whose type is
 * known is answered at once.
 */
public class StockTypeRequester implements DataReceiver {
    /** The listener of a stock-type answer. */
    public interface OnStockTypeReceiveListener extends StockTypeReceiver {
        /** The stock's code and name as the reply gives them. */
        default void dispathStockInfo(EQBasicStockInfo stockInfo) {
        }
    }

    private static final int COLUMN_CODE = 4;
    private static final int COLUMN_NAME = 55;
    /**
     * Caching is on by default; turned off, every request(info) goes to the server even for the
     * stock already known.
     */
    private boolean cacheEnabled = true;
    private StockTypeReceiver listener;
    private EQBasicStockInfo stockInfo;
    private String stockType;

    public void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    public void setListener(StockTypeReceiver listener) {
        this.listener = listener;
    }

    public void request(EQBasicStockInfo info) {
        if (info == null || info.mStockCode == null) {
            return;
        }
        // A hit needs a received type: while a reply is pending stockType is null, so asking again
        // for the same stock sends a second request.
        if (cacheEnabled && stockType != null && stockInfo != null && info.mStockCode.equals(stockInfo.mStockCode)) {
            if (listener != null) {
                listener.onStockTypeReceive(stockType, stockInfo);
            }
            return;
        }
        stockInfo = info;
        // Clearing the type before sending keeps the previous stock's type from answering a repeat
        // request for this one.
        stockType = null;
        request();
    }

    @Override
    public void request() {
        if (stockInfo != null) {
            // Uses the same frame and page numbers as StockTypePresenter's default request, so the
            // reply carries the same type column.
            MiddlewareProxy.request(2205, 1217, RequestIdHelper.getInstanceId(this), "stockcode=" + stockInfo.mStockCode
                    + "\r\nmarketcode=" + (stockInfo.mMarket == null ? "" : stockInfo.mMarket));
        }
    }

    @Override
    public void receive(DataStruct data) {
        if (!(data instanceof StuffTableStruct)) {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) data;
        String[] types = table.getStringRow(StockTypePresenter.STOCK_TYPE_ID);
        // A missing or empty column stores "" rather than null, so a later request for the same
        // stock still counts as cached.
        stockType = types != null && types.length > 0 ? types[0] : "";
        if (listener != null) {
            listener.onStockTypeReceive(stockType, stockInfo);
        }
        String[] codes = table.getStringRow(COLUMN_CODE);
        String[] names = table.getStringRow(COLUMN_NAME);
        if (listener instanceof OnStockTypeReceiveListener && codes != null && codes.length > 0) {
            EQBasicStockInfo info = new EQBasicStockInfo(names != null && names.length > 0 ? names[0] : null, codes[0]);
            // The reply's code and name columns carry no market here, so the market of the
            // requested stock is copied over; the name is null when its column is empty.
            info.mMarket = stockInfo != null ? stockInfo.mMarket : null;
            ((OnStockTypeReceiveListener) listener).dispathStockInfo(info);
        }
    }

    public void release() {
        // A reply arriving after this still updates the remembered type but is passed to no
        // listener.
        listener = null;
        RequestIdHelper.removeInstanceId(RequestIdHelper.getInstanceId(this));
    }
}
