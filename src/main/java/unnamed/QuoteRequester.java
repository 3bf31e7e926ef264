package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * The real-time quote of one contract for the simulated futures price ladder (StockTradeYDMM): asks the
 * five-level quote page {@value #PAGE_ID} on the frame the page sets (default {@value #DEFAULT_FRAME}), with the
 * request text StockWDMMView sends, and hands the listener eight rows of [text] with their [colour]: 0 latest
 * price (id 10), 2 sell-1 price (30), 3 its volume (31), 4 buy-1 price (24), 5 its volume (25), the ids of
 * StockWDMMView's five levels. autoUpdatePrice is true for the first reply after request(). A reply with no
 * latest price goes to onError. Not known: the columns of row 1 (the latest price's volume) and of rows 6/7
 * (limit-up and limit-down prices) in this reply: they stay "--".
 */
public class QuoteRequester implements DataReceiver {
    public static final int PAGE_ID = 1211;
    public static final int DEFAULT_FRAME = 2250;
    /**
     * -1 marks rows with no known column; they are always "--" with colour -1.
     */
    private static final int[] IDS = {10, -1, 30, 31, 24, 25, -1, -1};

    public interface QuoteListener {
        void onSucces(boolean autoUpdatePrice, String[][] priceData, int[][] colorData);

        void onError(String[][] priceData, int[][] colorData);
    }

    private QuoteListener listener;
    private int frameId = DEFAULT_FRAME;
    private volatile String stockCode;
    private volatile boolean first;

    public void setQuoteListener(QuoteListener listener) {
        this.listener = listener;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void request(String code) {
        stockCode = code;
        // Set so that the first reply to this code reports autoUpdatePrice true.
        first = true;
        request();
    }

    @Override
    public void request() {
        // With no code set, nothing is sent.
        if (stockCode == null || stockCode.isEmpty()) return;
        // The request text starts with CRLF, like StockWDMMView's.
        MiddlewareProxy.request(frameId, PAGE_ID, RequestHelper.createReceiver(this), "\r\nstockcode=" + stockCode);
    }

    public void stopRequest() {
        // The code is cleared before cancelling, so replies already on their way are dropped in
        // receive.
        stockCode = null;
        RequestHelper.cancelRequest(this);
    }

    @Override
    public void receive(DataStruct data) {
        if (listener == null || stockCode == null || !(data instanceof StuffTableStruct)) return;
        StuffTableStruct table = (StuffTableStruct) data;
        String[][] texts = new String[IDS.length][];
        int[][] colors = new int[IDS.length][];
        for (int i = 0; i < IDS.length; i++) {
            String[] t = IDS[i] < 0 ? null : table.getStringRow(IDS[i]);
            int[] c = IDS[i] < 0 ? null : table.getIntRow(IDS[i]);
            // Only the first value of a row is used; a missing, empty or null first value shows
            // "--".
            boolean has = t != null && t.length > 0 && t[0] != null;
            texts[i] = new String[]{has ? t[0] : "--"};
            // A colour is given only with a text; otherwise it is -1.
            colors[i] = new int[]{has && c != null && c.length > 0 ? c[0] : -1};
        }
        // The error leaves first set, so the next good reply still reports autoUpdatePrice true.
        if ("--".equals(texts[0][0])) {
            listener.onError(texts, colors);
            return;
        }
        // Read and cleared, so only one reply per request(String) is flagged as the first.
        boolean auto = first;
        first = false;
        listener.onSucces(auto, texts, colors);
    }
}
