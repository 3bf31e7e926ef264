package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * Looks up a stock whose market is not known yet (the HK/US order pages) and hands the answer to the
 * callback: the stock's code and name as the quote server gives them, with the market of the query.
 * The lookup is {@link StockTypeRequester}'s (frame 2205). Not known: the HTTP lookup the original
 * pages used; a reply without a stock row calls nothing back.
 */
public class StockInfoFetcher {
    public interface Callback {
        void dispathStockInfo(EQBasicStockInfo stock);
    }

    private final StockTypeRequester requester = new StockTypeRequester();
    private Callback callback;

    public StockInfoFetcher() {
        requester.setCacheEnabled(false);
        requester.setListener(new StockTypeRequester.OnStockTypeReceiveListener() {
            @Override
            public void onStockTypeReceive(String stockType, EQBasicStockInfo stockInfo) {
            }

            @Override
            public void dispathStockInfo(EQBasicStockInfo stockInfo) {
                // The callback is read before release. The requester is released after each
                // answer, whether or not a callback is set.
                Callback c = callback;
                requester.release();
                if (c != null) {
                    c.dispathStockInfo(stockInfo);
                }
            }
        });
    }

    /**
     * The answer goes to whichever callback is set when it arrives.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void fetch(EQBasicStockInfo stock) {
        requester.request(stock);
    }
}
