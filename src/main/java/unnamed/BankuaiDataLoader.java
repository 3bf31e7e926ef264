package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the hot-sector ranking of one sector page (concept 4036, region 4037, industry 4038) in
 * frame 2396 and hands the rows to the bound view. The request sorts by the given column
 * ("sortid"), order 0 descending / 1 ascending ("sortorder"), from row 0 ("startrow",
 * "rowcount"), with the variety ("variety": the key name is not shown in the code). The reply's
 * columns: 4 code, 55 name, 34338 market, net inflow today/3/5 days 34359/34360/34361 and change
 * today/3/5 days 34313/34362/34376 (the sort ids BankuaiContainer asks for).
 */
public class BankuaiDataLoader implements DataReceiver {
    public static final int PAGE_GAINIAN = 4036;
    public static final int PAGE_DIYU = 4037;
    public static final int PAGE_HANGYE = 4038;
    private static final int FRAME_ID = 2396;
    /** The first request of a page: net inflow today, largest first, 20 rows. */
    private static final int DEFAULT_SORT_ID = 34359;
    private static final int DEFAULT_ROWS = 20;

    /** Told on the UI thread when a page's rows arrive. */
    public interface BankuaiDataListener {
        void onReceive(List<BankuaiData> data);
    }

    /** One sector row; the amounts and rates stay as the server formats them. */
    public static class BankuaiData {
        public String code, name, marketId;
        public String todayAmount, todayRate, day3Amount, day3Rate, day5Amount, day5Rate;
    }

    /**
     * Held weakly, so a view that goes away is not kept alive by a pending reply; the reply then
     * finds no listener and is dropped.
     */
    private WeakReference<BankuaiDataListener> listener;
    private int frameId = FRAME_ID;
    /**
     * -1 until the first request; cancel does nothing until then.
     */
    private int pageId = -1;
    private String requestText;

    public void bindView(BankuaiDataListener view) {
        listener = view == null ? null : new WeakReference<>(view);
    }

    public void request(int pageId, int sortId, int sortOrder, int variety, int rowCount, int frameId) {
        // Runs before the ids change, because removeRequestStruct must get the old frame and page
        // to unregister the earlier request.
        cancel();
        this.pageId = pageId;
        this.frameId = frameId;
        // Example: sort 34359, order 0, 20 rows and variety 0 give the lines sortid=34359,
        // sortorder=0, startrow=0, rowcount=20 and variety=0, joined by newlines.
        requestText = "sortid=" + sortId + "\nsortorder=" + sortOrder + "\nstartrow=0\nrowcount=" + rowCount
                + "\nvariety=" + variety;
        request();
    }

    public void requestGainian() {
        requestDefault(PAGE_GAINIAN);
    }

    public void requestDiyu() {
        requestDefault(PAGE_DIYU);
    }

    public void requestHangye() {
        requestDefault(PAGE_HANGYE);
    }

    /** Sends the page's last request again, its first one when another page was asked last. */
    public void resumeGainian() {
        resume(PAGE_GAINIAN);
    }

    public void resumeDiyu() {
        resume(PAGE_DIYU);
    }

    public void resumeHangye() {
        resume(PAGE_HANGYE);
    }

    /** Stops listening for the page's replies. */
    public void cancel() {
        if (pageId != -1) {
            MiddlewareProxy.removeRequestStruct(frameId, pageId, this);
        }
    }

    /** Unbinds the view and stops listening. */
    public void release() {
        cancel();
        listener = null;
    }

    @Override
    public void request() {
        // Nothing goes out until a request with a page has built the text.
        if (requestText != null) {
            MiddlewareProxy.request(frameId, pageId, RequestIds.getInstanceId(this), requestText);
        }
    }

    @Override
    public void receive(DataStruct data) {
        if (!(data instanceof StuffTableStruct)) {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) data;
        String[] codes = table.getStringRow(4);
        final List<BankuaiData> rows = new ArrayList<>();
        // Rows follow the code column. A missing column, or one shorter than the codes, leaves
        // that field null. With no code column the listener still gets an empty list.
        if (codes != null) {
            String[] names = table.getStringRow(55), markets = table.getStringRow(34338);
            String[] amount = table.getStringRow(34359), amount3 = table.getStringRow(34360), amount5 = table.getStringRow(34361);
            String[] rate = table.getStringRow(34313), rate3 = table.getStringRow(34362), rate5 = table.getStringRow(34376);
            for (int i = 0; i < codes.length; i++) {
                BankuaiData row = new BankuaiData();
                row.code = codes[i];
                row.name = at(names, i);
                row.marketId = at(markets, i);
                row.todayAmount = at(amount, i);
                row.day3Amount = at(amount3, i);
                row.day5Amount = at(amount5, i);
                row.todayRate = at(rate, i);
                row.day3Rate = at(rate3, i);
                row.day5Rate = at(rate5, i);
                rows.add(row);
            }
        }
        // The list is built on the receiving thread and handed over on the UI thread. The weak
        // listener is read there, so a release made in between is seen.
        MainThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BankuaiDataListener l = listener == null ? null : listener.get();
                if (l != null) {
                    l.onReceive(rows);
                }
            }
        });
    }

    private void requestDefault(int page) {
        request(page, DEFAULT_SORT_ID, 0, 0, DEFAULT_ROWS, FRAME_ID);
    }

    private void resume(int page) {
        // Only the same page resends its stored text and keeps the user's sort and row count; any
        // other page starts again from the default request.
        if (pageId == page && requestText != null) {
            request();
        } else {
            requestDefault(page);
        }
    }

    private static String at(String[] column, int i) {
        return column != null && i < column.length ? column[i] : null;
    }
}
