package unnamed;

/**
 * Asks for a market's state for a page. HangQingGGTTitle's form: the Hong Kong connect's trading
 * day state, told to a {@link ZtCallback} as a string whose third character '1' means a normal
 * trading day. Not known: the query for this state (frame, page, parameters, answer) appears
 * nowhere in the code, so request() sends nothing and no state is told.
 * DpBidYDChartLayout's form: the call-auction chart feed of one index (setStock; StockCodes are
 * the Shanghai, Shenzhen and ChiNext indexes it switches between), heard by a {@link Callback}
 * of ChartData points. Not known either: that feed's request and answer, so request() subscribes
 * to nothing and unsubscribe() only forgets the stock.
 */
public class DataRequester {
    /** Hears the trading day state and the time it was updated. */
    public interface ZtCallback {
        /**
         * The state's third character, charAt(2), is '1' on a normal trading day.
         */
        void onReceiveZT(String state);

        void onReceiveZTUpdateTime(long time);
    }

    /** Hears a data feed: a full answer (append false) or pushed points (append true), or none. */
    public interface Callback<T> {
        /**
         * append false means a full answer, append true means pushed points.
         */
        void onReceiveData(T data, boolean append);

        void onEmptyData();
    }

    /** The indexes of the auction chart: Shanghai composite, Shenzhen component, ChiNext. */
    public static class StockCodes {
        /**
         * A new array on each call, so a caller may change it; the order is the one in which the
         * chart switches.
         */
        public static String[] getCodes() { return new String[]{"1A0001", "399001", "399006"}; }
    }

    private ZtCallback listener;
    private Callback<ChartData[]> receiver;
    private String stock;

    public DataRequester() {
    }

    /**
     * The stock can also be set or changed later with setStock.
     */
    public DataRequester(String stock) { this.stock = stock; }

    public void setListener(ZtCallback listener) { this.listener = listener; }

    public void setReceiver(Callback<ChartData[]> receiver) { this.receiver = receiver; }

    public void setStock(String stock) { this.stock = stock; }

    /** Stops the feed of the current stock (not known, see above). */
    public void unsubscribe() {
        // Only forgets the stock, because nothing was subscribed.
        stock = null;
    }

    /** Sends the state query (not known, see above). */
    public void request() {
    }
}
