package unnamed;

import android.text.TextUtils;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * The presenter of the related-futures grid (RelateFuturesLayout). Not known from the code: the
 * address or page of the related-futures query and the form of its reply (only that an HTTP reply
 * with id 1 comes back as JSON and that a table reply carries the grid's IDS columns). So request
 * keeps the stock and, with no query to send, reports "no futures" (data type 0), which hides the
 * section; an HTTP reply that is empty does the same. A table reply is handed on as data type 1.
 */
public class RelateFuturesPresenter implements IRelateFuturesPresenter {
    /** Gets the replies: HTTP text (id, JSON) or a table (data type 0 = nothing to show). */
    public interface DataCallback {
        void dataReceiveByHttp(int id, String jsonData, boolean isHq);
        void dataReceiveByTcp(int dataType, StuffTableStruct dataStruct);
    }

    private final DataCallback callback;
    private EQBasicStockInfo stockInfo;

    public RelateFuturesPresenter(DataCallback callback) { this.callback = callback; }

    @Override public void request(EQBasicStockInfo info) {
        stockInfo = info;
        // No query exists to wait on, so data type 0 is sent at once and the section is hidden.
        if (callback != null) callback.dataReceiveByTcp(0, null);
    }

    /**
     * With the stock cleared, onTableData drops any table that arrives afterwards.
     */
    @Override public void removeRequest(int frameId) { stockInfo = null; }

    @Override public void parseHttpData(int frameId, String jsonData, boolean isHq) {
        // Only an empty reply is acted on; a non-empty HTTP reply is not handled here.
        if (callback != null && TextUtils.isEmpty(jsonData)) callback.dataReceiveByTcp(0, null);
    }

    /** Hands on a table reply for the current stock. */
    public void onTableData(StuffTableStruct table) {
        // Replies before request or after removeRequest are dropped. A null table is sent as type
        // 0.
        if (callback != null && stockInfo != null) callback.dataReceiveByTcp(table == null ? 0 : 1, table);
    }
}
