package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * The quote of one stock for a profit-analysis detail view (AbsYKMingXiView reads name, code,
 * price and buy-1 price from the table). Setting the listener sends the request; the table reaches
 * the listener. Not known: the quote page this view used; it asks the stock-quote frame/page the
 * trade views already use (2205/1248) with the stock's code and market.
 */
public class RecordDataRequest implements DataReceiver {
    public interface RecordDataListener {
        void onDataLoaded(StuffTableStruct data);
    }

    private static final int FRAME_ID = 2205, PAGE_ID = 1248;
    private final EQBasicStockInfo stockInfo;
    private RecordDataListener listener;

    public RecordDataRequest(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void setListener(RecordDataListener listener) {
        // A non-null listener sends the request at once. Null sends nothing.
        this.listener = listener;
        if (listener != null) request();
    }

    @Override
    public void request() {
        // Nothing is sent without a valid code. The market is added only when valid.
        if (stockInfo == null || !stockInfo.isStockCodeValiable()) return;
        // The text is CRLF-led key=value lines, e.g.
        // "\r\nstockcode=<code>\r\nmarketcode=<market>".
        String text = "\r\nstockcode=" + stockInfo.mStockCode;
        if (stockInfo.isMarketIdValiable()) text += "\r\nmarketcode=" + stockInfo.mMarket;
        MiddlewareProxy.request(FRAME_ID, PAGE_ID, InstanceIdManager.getInstanceId(this), text);
    }

    @Override
    public void receive(DataStruct data) {
        // Read once, so a cancel between the check and the call cannot null it.
        RecordDataListener l = listener;
        if (l != null && data instanceof StuffTableStruct) l.onDataLoaded((StuffTableStruct) data);
    }

    public void cancel() {
        // With the listener cleared, a table arriving after cancel is ignored.
        listener = null;
        InstanceIdManager.removeInstance(this);
    }
}
