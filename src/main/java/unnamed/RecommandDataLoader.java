package unnamed;

import com.evtanix.android.view.newuser.model.EQHotStockInfo;
import com.evtanix.app.event.struct.EQBasicStockInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Quotes for the recommended stocks of the self-stock bottom bar: one quote request (code 4, price 10,
 * rise 34818, the ids the quote tables use) for the stocks of the list, answered as a map from stock code to
 * an EQHotStockInfo holding the price and rise. release() stops the request.
 * Not known: the original page of this request; the shared QuoteRequest is used.
 */
public class RecommandDataLoader {
    private static final int ID_CODE = 4;
    private static final int ID_PRICE = 10;
    private static final int ID_ZHANGFU = 34818;

    private QuoteRequest request;

    public Observable<Map<String, EQHotStockInfo>> requestRealData(List list) {
        // Only EQBasicStockInfo entries are kept; other entries, and a null list, give no stocks.
        final List<EQBasicStockInfo> stocks = new ArrayList<>();
        if (list != null) {
            for (Object o : list) {
                if (o instanceof EQBasicStockInfo) {
                    stocks.add((EQBasicStockInfo) o);
                }
            }
        }
        // Nothing is requested until subscription; each subscription first stops this loader's
        // earlier request, so only the latest one answers.
        return Observable.create(emitter -> {
            release();
            QuoteRequest r = QuoteRequest.create(new int[]{ID_CODE, ID_PRICE, ID_ZHANGFU});
            request = r;
            r.setStocks(stocks);
            r.setListener((result, ids) -> {
                Map<String, EQHotStockInfo> map = new HashMap<>();
                // No result or no codes emits an empty map.
                String[] codes = result == null ? null : result.getStrings(ID_CODE);
                if (codes != null) {
                    String[] prices = result.getStrings(ID_PRICE);
                    String[] rises = result.getStrings(ID_ZHANGFU);
                    for (int i = 0; i < codes.length; i++) {
                        EQHotStockInfo info = new EQHotStockInfo();
                        info.mStockCode = codes[i];
                        // Price and rise columns shorter than the codes leave those fields null
                        // instead of failing.
                        info.setPrice(prices != null && i < prices.length ? prices[i] : null);
                        info.setZhangFu(rises != null && i < rises.length ? rises[i] : null);
                        // A code listed twice keeps its last row.
                        map.put(codes[i], info);
                    }
                }
                emitter.onNext(map);
                emitter.onComplete();
            });
            r.request();
        });
    }

    public void release() {
        if (request != null) {
            // The listener is cleared before stopping, so a late answer never reaches the emitter.
            request.setListener(null);
            request.stop();
            request = null;
        }
    }
}
