package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the quote server for the type flags of the stock a quote page shows and hands them to the
 * page's views (the market logos and buttons that depend on the type). The type comes in column
 * {@link #STOCK_TYPE_ID} of the reply; it is cached per stock.
 */
public class StockTypePresenter implements DataReceiver {
    /** Column of the stock type flags in the reply. */
    public static final int STOCK_TYPE_ID = 34350;
    private static final int PAGE_ID = 1217;
    private static final int DEFAULT_FRAME_ID = 2205;

    /**
     * Guarded by this. notifyReceivers iterates a copy, so a receiver may register or unregister
     * while being told.
     */
    private final List<StockTypeReceiver> receivers = new ArrayList<>();
    private EQBasicStockInfo stockInfo;
    private String stockType;

    public synchronized void register(StockTypeReceiver receiver) {
        addStockTypeReceiver(receiver);
    }

    public synchronized void addStockTypeReceiver(StockTypeReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
            // A receiver added after the type is known is told at once, while the lock is held.
            if (stockType != null) {
                receiver.onStockTypeReceive(stockType, stockInfo);
            }
        }
    }

    /** Makes the receiver the only one. */
    public synchronized void setStockTypeReceiver(StockTypeReceiver receiver) {
        receivers.clear();
        addStockTypeReceiver(receiver);
    }

    public synchronized void unregister() {
        receivers.clear();
    }

    /** The page shows another stock: its type is asked for. */
    public void updateStockInfo(EQBasicStockInfo info) {
        requestStockType(info, DEFAULT_FRAME_ID);
    }

    public void requestStockType(EQBasicStockInfo info, int frameId) {
        if (info == null || info.mStockCode == null) {
            return;
        }
        synchronized (this) {
            // A stock with the same code and a known type is answered from the cache without a
            // request. Only the code is compared.
            if (stockInfo != null && info.mStockCode.equals(stockInfo.mStockCode) && stockType != null) {
                notifyReceivers();
                return;
            }
            stockInfo = info;
            // Cleared so that a repeat for this code before the reply asks the server again.
            stockType = null;
        }
        // The request is sent outside the lock.
        MiddlewareProxy.request(frameId, PAGE_ID, RequestIdHelper.getInstanceId(this),
                "stockcode=" + info.mStockCode + "\r\nmarketcode=" + (info.mMarket == null ? "" : info.mMarket));
    }

    @Override
    public void request() {
        if (stockInfo != null) {
            requestStockType(stockInfo, DEFAULT_FRAME_ID);
        }
    }

    @Override
    public void receive(DataStruct data) {
        if (!(data instanceof StuffTableStruct)) {
            return;
        }
        String[] types = ((StuffTableStruct) data).getStringRow(STOCK_TYPE_ID);
        synchronized (this) {
            // A reply without the type column caches "", not null, so later calls for this code
            // are answered from the cache.
            stockType = types != null && types.length > 0 ? types[0] : "";
        }
        notifyReceivers();
    }

    private void notifyReceivers() {
        List<StockTypeReceiver> copy;
        synchronized (this) {
            copy = new ArrayList<>(receivers);
        }
        for (StockTypeReceiver receiver : copy) {
            // stockType and stockInfo are read outside the lock, so a receiver may see values set
            // after the copy was taken.
            receiver.onStockTypeReceive(stockType, stockInfo);
        }
    }

    public void release() {
        // Receivers are cleared before the request tag is released.
        unregister();
        RequestTagHelper.release(this);
    }
}
