/*
 * Builds one quote request from a list of stocks and a fixed array of data ids, and turns each
 * reply into a Result read by those ids. Callers create it with the ids, set the stocks and a
 * listener, then call request(). The reply arrives in receive(), which passes the listener the
 * same ids it was created with.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

/** Asks the quote server for some fields of some stocks and hands the reply's columns to a listener. */
public class QuoteRequest implements DataReceiver {
    private static final int FRAME_ID = 2402;
    private static final int PAGE_ID = 1200;

    private final int[] ids;
    private List<EQBasicStockInfo> stocks = new ArrayList<>();
    private Listener listener;

    private QuoteRequest(int[] ids) {
        this.ids = ids;
    }

    public static QuoteRequest create(int[] ids) {
        return new QuoteRequest(ids);
    }

    public void setStocks(List<EQBasicStockInfo> stocks) {
        // A null list becomes an empty one, so request() can test isEmpty without a null check.
        this.stocks = stocks == null ? new ArrayList<EQBasicStockInfo>() : stocks;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void request() {
        // With no stocks, nothing is sent and the listener is never called.
        if (stocks.isEmpty()) {
            return;
        }
        // Codes are joined with '|', so stocks 600000 and 000001 give "stockcode=600000|000001".
        StringBuilder codes = new StringBuilder();
        for (EQBasicStockInfo stock : stocks) {
            if (codes.length() > 0) {
                codes.append('|');
            }
            codes.append(stock.mStockCode);
        }
        // The instance id comes from RequestIdHelper and is keyed on this object, which links the
        // request to this receiver.
        MiddlewareProxy.request(FRAME_ID, PAGE_ID, RequestIdHelper.getInstanceId(this), "stockcode=" + codes);
    }

    public void stop() {
        RequestTagHelper.release(this);
    }

    @Override
    public void receive(DataStruct data) {
        // The listener is read once, so the null check and the call use the same reference.
        Listener l = listener;
        if (l != null) {
            // A reply that is not a table gives a null Result, but the ids are still passed.
            l.callback(data instanceof StuffTableStruct ? new Result((StuffTableStruct) data, ids) : null, ids);
        }
    }

    /** Told of each reply (null when it was no table). */
    public interface Listener {
        void callback(Result result, int[] ids);
    }

    /** The reply's columns, by data id. */
    public static class Result {
        private final StuffTableStruct table;
        private final int[] ids;

        Result(StuffTableStruct table, int[] ids) {
            this.table = table;
            this.ids = ids;
        }

        /** Number of the asked fields that the reply holds. */
        public int count() {
            // For example, with ids {4, 10, 34818} and a reply holding rows only for 4 and 10,
            // count() is 2.
            int n = 0;
            for (int id : ids) {
                if (table.getStringRow(id) != null) {
                    n++;
                }
            }
            return n;
        }

        public String[] getStrings(int id) {
            return table.getStringRow(id);
        }

        public int[] getInts(int id) {
            return table.getIntRow(id);
        }
    }
}
