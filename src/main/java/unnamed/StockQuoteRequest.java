package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * The quote of one stock for a page head (page 1269, as the detail page's headline asks for A
 * shares): parsed with FenshiDataParser and handed to the listener.
 */
public class StockQuoteRequest implements DataReceiver {
    /** Receives each parsed quote (on the receiving thread). */
    public interface Listener {
        void onReceive(FenshiDataParser parser);
    }

    public static final int PAGE_QUOTE = 1269;
    private final EQBasicStockInfo stockInfo;
    private final Listener listener;
    private int frameId = -1;

    public StockQuoteRequest(EQBasicStockInfo stockInfo, Listener listener) {
        this.stockInfo = stockInfo;
        this.listener = listener;
    }

    @Override
    public void request() {
        if (stockInfo == null || stockInfo.mStockCode == null) {
            return;
        }
        StringBuilder sb = new StringBuilder("\r\nstockcode=").append(stockInfo.mStockCode);
        if (stockInfo.isMarketIdValiable()) {
            sb.append("\r\nmarketcode=").append(stockInfo.mMarket);
        }
        frameId = MiddlewareProxy.getCurrentPageId();
        MiddlewareProxy.request(frameId, PAGE_QUOTE, RequestIdHelper.getInstanceId(this), sb.toString());
    }

    @Override
    public void receive(DataStruct data) {
        if (data instanceof StuffTableStruct && listener != null) {
            FenshiDataParser parser = new FenshiDataParser(stockInfo, 1);
            parser.parseData((StuffTableStruct) data);
            listener.onReceive(parser);
        }
    }

    /** Stops the request and frees the receiver id. */
    public void release() {
        if (frameId != -1) {
            MiddlewareProxy.removeRequestStruct(frameId, PAGE_QUOTE, this);
        }
        RequestIdHelper.removeInstanceId(RequestIdHelper.getInstanceId(this));
    }
}
