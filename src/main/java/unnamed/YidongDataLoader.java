/*
 * Asks the quote server about a list of stocks and delivers, once, copies of those stocks with
 * their returned name and a percent-formatted move. load stores the stocks, creates a fresh
 * subject and sends the request, and receive later matches the answer rows to the stored stocks,
 * emits the map and completes. stop detaches the subject, so an answer that arrives after it is
 * dropped.
 */
package unnamed;

import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Loads the current move of some stocks from the quote server: each stock's change %, as its move
 * description, keyed by code followed by market.
 */
public class YidongDataLoader implements DataReceiver {
    private static final int PAGE_ID = 1209;
    private final int frameId;
    private PublishSubject<Map<String, YidongStockInfo>> subject;
    private List<YidongStockInfo> stocks;

    public YidongDataLoader(int frameId) {
        this.frameId = frameId;
    }

    /** Emits once, when the server answers. */
    public Observable<Map<String, YidongStockInfo>> load(List<YidongStockInfo> stocks) {
        this.stocks = stocks;
        // A new subject is made on each load, so an answer to an earlier load goes to the newest
        // subject.
        subject = PublishSubject.create();
        request();
        // Being a PublishSubject, it hands the map only to those subscribed before the answer
        // arrives.
        return subject;
    }

    @Override
    public void request() {
        // With null or empty stocks nothing is sent, and the returned subject stays silent unless
        // stop(true) completes it.
        if (stocks == null || stocks.isEmpty()) {
            return;
        }
        // Codes are joined with '|', so codes A and B give stockcode=A|B. The market is not sent.
        StringBuilder codes = new StringBuilder();
        for (YidongStockInfo s : stocks) {
            if (codes.length() > 0) {
                codes.append('|');
            }
            codes.append(s.mStockCode);
        }
        MiddlewareProxy.request(frameId, PAGE_ID, RequestIdHelper.getInstanceId(this), "stockcode=" + codes);
    }

    /** Stops the load; the pending result is dropped. With notify, subscribers are told it completed. */
    public void stop(boolean notify) {
        RequestTagHelper.release(this);
        PublishSubject<Map<String, YidongStockInfo>> s = subject;
        subject = null;
        if (notify && s != null) {
            s.onComplete();
        }
    }

    @Override
    public void receive(DataStruct data) {
        PublishSubject<Map<String, YidongStockInfo>> s = subject;
        // Answers that are not a StuffTableStruct, and answers arriving after stop, are ignored.
        if (!(data instanceof StuffTableStruct) || s == null || stocks == null) {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) data;
        String[] codes = table.getStringRow(4);
        String[] names = table.getStringRow(55);
        String[] changes = table.getStringRow(34818);
        Map<String, YidongStockInfo> result = new HashMap<>();
        for (int i = 0; codes != null && i < codes.length; i++) {
            // Every stored stock whose code equals the row's code gets its own copy. The same code
            // in two markets therefore yields two entries, keyed code followed by market.
            for (YidongStockInfo stock : stocks) {
                if (codes[i].equals(stock.mStockCode)) {
                    // The copy leaves the stored stock untouched, so a second load starts from the
                    // original values.
                    YidongStockInfo info = stock.copy();
                    if (names != null) {
                        info.mStockName = names[i];
                    }
                    // Without the change row moveDesc is null rather than keeping the copied
                    // value.
                    info.moveDesc = changes == null ? null : StockFormatUtil.formatPercent(changes[i], true);
                    result.put(info.mStockCode + info.mMarket, info);
                }
            }
        }
        s.onNext(result);
        s.onComplete();
    }
}
