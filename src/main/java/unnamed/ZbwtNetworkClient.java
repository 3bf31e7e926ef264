package unnamed;

import android.util.SparseArray;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.List;

/**
 * The Level-2 tick-order (逐笔委托) client of one stock and one side ("all", "buy" or "sell"):
 * start asks for the live rows, requestHistory for the page before (time, sequence number), stop
 * ends the session. Rows come back as field-id maps with their colours, live ones through
 * onRealDataReceive and history pages through onHistoryDataReceive.
 * The Level-2 server's request and reply format is not in the tree, so this client sends no
 * request and delivers no rows: the lists stay empty until that protocol is known.
 */
public class ZbwtNetworkClient {
    public interface DataListener {
        /**
         * The two lists run in parallel: colors holds one entry per row.
         */
        void onRealDataReceive(List<SparseArray<String>> datas, List<Integer> colors);

        void onHistoryDataReceive(List<SparseArray<String>> datas, List<Integer> colors);
    }

    private final EQBasicStockInfo stockInfo;
    private final String reqType;
    private DataListener listener;

    public ZbwtNetworkClient(EQBasicStockInfo stockInfo, String reqType) {
        this.stockInfo = stockInfo;
        this.reqType = reqType;
    }

    /**
     * Replaces any earlier listener.
     */
    public void setDataListener(DataListener listener) {
        this.listener = listener;
    }

    public void start() {
    }

    /** The server's paging request is not known: nothing is asked for. */
    public void requestHistory(String lastTime, String lastSeqNo) {
    }

    public void stop() {
    }
}
