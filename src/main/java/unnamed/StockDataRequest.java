package unnamed;

/**
 * Subscribes to an index's call-auction change points for BidChangeLayout and hands them to a
 * {@link DataRequester.Callback}. Not known: the feed's request (frame, page, parameters and the
 * reply's format) appears nowhere in the code, so request() only records the subscription and
 * sends nothing; no points arrive.
 */
public class StockDataRequest {
    /** The indexes the auction chart can show: Shanghai, Shenzhen, ChiNext. */
    public static final class Codes {
        private static final String[] CODES = {"1A0001", "399001", "399006"};

        public static String[] getStockCodes() {
            return CODES.clone();
        }
    }

    private String stockCode;
    private DataRequester.Callback<ChartPoint[]> listener;
    private boolean subscribed;

    public StockDataRequest(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockCode(String stockCode) { this.stockCode = stockCode; }

    public String getStockCode() { return stockCode; }

    public void setListener(DataRequester.Callback<ChartPoint[]> listener) { this.listener = listener; }

    public boolean isSubscribed() { return subscribed; }

    /** Subscribes to the current code's points (the request is not known, see above). */
    public void request() {
        subscribed = true;
        Logger2.info("AM_DP_BID", "StockDataRequest: subscribe " + stockCode);
    }

    /** Ends the subscription. */
    public void cancel() {
        subscribed = false;
    }
}
