package unnamed;

import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.app.event.struct.EQBasicStockInfo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data of the floating call-auction entrance. request() marks that an answer is wanted; an answer handed
 * to {@link #onData} while one is wanted goes to the listener (onEmptyData when it holds no stocks), and
 * cancelRequest() drops the wish. reset() forgets the last answer, so the next one is not an append.
 * requestStockInfo looks up the names of the stocks (quote id 55, code 4) and hands the consumer a map
 * from code + market to YidongStockInfo.
 * Not known: the entrance feed's address and format, and where the move descriptions came from; nothing
 * fetches the feed, and moveDesc stays unset.
 */
public class EntranceDataClient implements EntranceDataSource {
    private static final int ID_NAME = 55;
    private static final int ID_CODE = 4;

    private EntranceDataSource.OnDataListener<BidEntranceData> listener;
    /**
     * Set by request() and cleared by cancelRequest(); while it is false, onData drops every
     * answer.
     */
    private boolean requested;
    private BidEntranceData last;
    private QuoteRequest infoRequest;

    public void setOnDataListener(EntranceDataSource.OnDataListener<BidEntranceData> listener) {
        this.listener = listener;
    }

    /**
     * Only marks the wish; no fetch starts here.
     */
    public void request() {
        requested = true;
    }

    public boolean isRequested() {
        return requested;
    }

    public void cancelRequest() {
        requested = false;
        // Cancelling also ends a running name lookup, and detaching its listener first keeps a
        // late answer from reaching the consumer.
        if (infoRequest != null) {
            infoRequest.setListener(null);
            infoRequest.stop();
            infoRequest = null;
        }
    }

    public void reset() {
        last = null;
    }

    /** An answer of the entrance feed. */
    public void onData(BidEntranceData data) {
        EntranceDataSource.OnDataListener<BidEntranceData> l = listener;
        if (!requested || l == null) {
            return;
        }
        // The first answer after reset() is not an append. An answer with an empty list still
        // becomes the last one, so the answer after it is an append; a null answer does not, so
        // the next one is not an append.
        boolean append = last != null;
        last = data;
        if (data == null || data.stockList() == null || data.stockList().isEmpty()) {
            l.onEmptyData();
        } else {
            l.onReceiveData(data, append);
        }
    }

    public void requestStockInfo(final List<YidongStockInfo> stocks, final Consumer<Object> consumer) {
        // Only one lookup runs at a time. The earlier one is detached and stopped, so its answer
        // cannot reach the new consumer.
        if (infoRequest != null) {
            infoRequest.setListener(null);
            infoRequest.stop();
        }
        QuoteRequest r = QuoteRequest.create(new int[]{ID_CODE, ID_NAME});
        infoRequest = r;
        r.setStocks(new ArrayList<EQBasicStockInfo>(stocks));
        r.setListener((result, ids) -> {
            Map<String, YidongStockInfo> map = new HashMap<>();
            String[] codes = result == null ? null : result.getStrings(ID_CODE);
            String[] names = result == null ? null : result.getStrings(ID_NAME);
            // Every requested stock gets an entry, named or not; without a result its mStockName
            // stays unset.
            for (YidongStockInfo stock : stocks) {
                YidongStockInfo info = new YidongStockInfo();
                info.mStockCode = stock.mStockCode;
                info.mMarket = stock.mMarket;
                if (codes != null && names != null) {
                    // Codes and names are paired by index. The shorter array bounds the scan, and
                    // the first matching code wins.
                    for (int i = 0; i < codes.length && i < names.length; i++) {
                        if (codes[i] != null && codes[i].equals(stock.mStockCode)) {
                            info.mStockName = names[i];
                            break;
                        }
                    }
                }
                // The key is code then market as text, for example code 300001 in market 33 gives
                // "30000133". Stocks with the same key overwrite each other, and the later one
                // stays.
                map.put(stock.mStockCode + stock.mMarket, info);
            }
            try {
                // A consumer that throws is logged, and the exception does not escape the quote
                // request's listener.
                consumer.accept(map);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        });
        r.request();
    }
}
