/*
 * Drives one account's daily figures. requestData sends the capital, deal and position queries,
 * and each reply comes back through its own Receiver into onCapital, onDrcj or handleData. A
 * positions reply triggers a quote request. Every reply that changes positions, quotes or deals
 * reruns recompute under the object's lock, which rewrites the models and the capital map.
 * notifyStockList and notifyCapital then pass copies to the listener outside the lock, while
 * removed silences both replies and notifications.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.android.weituo.data.AbsWTDataItem;
import com.evtanix.android.weituo.data.WTCCLBDataItem;
import com.evtanix.android.weituo.data.WTDRCJDataItem;
import com.evtanix.android.weituo.data.WTZHZCDataItem;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plugininterface.StockListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Today's profit and loss (DRYK) of a trade account. It queries the account's capital (2605/1807,
 * "reqctrl=2012"), today's deals (2609/1810) and, unless a {@link DataCallback} page asks for them
 * itself, its positions (2606/1891). Position rows become {@link StockListModel}s; their quotes
 * (2250/1307: column 4 code, 10 price, 6 previous close) give price, market value, profit and the
 * day's profit: (price - previous close) for the shares held since yesterday, (price - deal price)
 * for today's buys and (deal price - previous close) for today's sells (deal columns 2102 code,
 * 2109 operation, 2128 volume, 2129 price). Capital figures go to the listener by column id, with
 * the day's profit under 1000000, today's buy total under 1000001 and 1000002 = "1" when the
 * account's figures are hidden. Replies are also kept in the account's data cache.
 */
public class DrykManager {
    public static final int KEY_DRYK = 1000000;
    public static final int KEY_TODAY_BUY = 1000001;
    public static final int KEY_HIDDEN = 1000002;
    /**
     * setCapitalData falls back to this column list when the table reports no column ids.
     */
    static final int[] CAPITAL_COLUMNS = {36628, 36629, 36623, 36625, 36626, 36631, 36633};

    /** Told when a request starts. */
    public interface DrykCallback {
        void onRequestStart();
    }

    /** Replies of the account's queries, for pages that handle them themselves. */
    public interface Callback {
        default void notifyCapitalDataArrive(DataStruct data) { }
        default void notifyDRCJDataArrive(DataStruct data) { }
        default void notifyEmptyChicangData() { }
    }

    public interface DrykListener extends Callback { }

    public interface DataCallback extends Callback { }

    public interface StockListener extends Callback { }

    public interface Listener extends CapitalUpdateListener { }

    /** Sends the quote request of the position codes ("stocklist=...") for a page. */
    public interface HqRequester {
        boolean requestHangqing(String request);
    }

    /**
     * When this is true, requestQuotes lets the listener send the quote request even if its
     * needRefreshStockListBeforeRequestHQ returns false.
     */
    public boolean needRequestHq;
    /**
     * If this is a DataCallback, requestData skips the positions query. If any Callback is set,
     * onDrcj hands the deals to it instead of computing them here.
     */
    public Callback dataCallback;
    protected int capitalFrame = 2605, capitalPage = 1807;
    protected String capitalText = "reqctrl=2012";
    protected int positionFrame = 2606, positionPage = 1891;
    protected int drcjFrame = 2609, drcjPage = 1810;

    private CapitalUpdateListener listener;
    private HqRequester hqRequester;
    private AccountInfo account;
    /**
     * foreground gates only the quote requests. stopped and removed block requestData, and removed
     * also drops every reply and notification.
     */
    private boolean foreground = true, stopped, removed;
    /**
     * Figures are kept by column id, including the derived keys. This map, models, quotes and
     * deals are all guarded by this object's lock.
     */
    private final Map<Integer, String> capital = new HashMap<>();
    private final List<StockListModel> models = new ArrayList<>();
    /** code -> {price, previous close} */
    private final Map<String, double[]> quotes = new HashMap<>();
    /** code -> {bought volume, bought amount, sold volume, sold amount} */
    private final Map<String, double[]> deals = new HashMap<>();

    /**
     * There is one receiver per query so that each reply is routed by the instance id it was
     * requested with.
     */
    private final DataReceiver capitalReceiver = new Receiver(0);
    private final DataReceiver positionReceiver = new Receiver(1);
    private final DataReceiver drcjReceiver = new Receiver(2);
    private final DataReceiver quoteReceiver = new Receiver(3);

    /**
     * Dispatches each reply by kind: 0 goes to capital, 1 to positions, 2 to deals and anything
     * else to quotes. Once removed is set, every reply is dropped here.
     */
    private class Receiver implements DataReceiver {
        final int kind;

        Receiver(int kind) { this.kind = kind; }

        @Override
        public void receive(DataStruct data) {
            if (removed) return;
            switch (kind) {
                case 0: onCapital(data); break;
                case 1: handleData(data, false); break;
                case 2: onDrcj(data); break;
                default: handleRealData(data); break;
            }
        }

        @Override
        public void request() { }
    }

    /**
     * These three setters write the same field, so whichever is called last wins.
     */
    public void setListener(CapitalUpdateListener l) { listener = l; }
    public void setCapitalListener(CapitalUpdateListener l) { listener = l; }
    public void setCapitalUpdateListener(CapitalUpdateListener l) { listener = l; }
    public void setHqRequester(HqRequester r) { hqRequester = r; }
    /**
     * setCallback and setDrykListener share dataCallback, which decides whether positions and
     * deals are handled here or by the page.
     */
    public void setCallback(Callback c) { dataCallback = c; }
    public void setDrykListener(Callback c) { dataCallback = c; }
    public void setForeground(boolean f) { foreground = f; }
    public void setStopped(boolean s) { stopped = s; }
    public void setRemoved(boolean r) { removed = r; }

    /** Sends the account's queries (capital, today's deals, positions). */
    public void requestData(boolean pullRefresh, AccountInfo acc, DrykCallback cb) {
        // Does nothing without an account, or once the manager is stopped or removed.
        if (acc == null || stopped || removed) return;
        // Switching to a different account wipes the figures first, so the old account's positions
        // and quotes are not mixed into the new one.
        if (account != null && !account.isSameAccount(acc)) clearData();
        account = acc;
        if (cb != null) cb.onRequestStart();
        MiddlewareProxy.request(capitalFrame, capitalPage, InstanceIdManager.getInstanceId(capitalReceiver), capitalText);
        MiddlewareProxy.request(drcjFrame, drcjPage, InstanceIdManager.getInstanceId(drcjReceiver), "");
        // Pages that take positions themselves (a DataCallback) send their own positions query.
        if (!(dataCallback instanceof DataCallback)) {
            MiddlewareProxy.request(positionFrame, positionPage, InstanceIdManager.getInstanceId(positionReceiver),
                    "addAccount=1\r\nsupporterrmsg=1");
        }
    }

    public void requestDryk(boolean wait, AccountInfo acc, DrykCallback cb) { requestData(wait, acc, cb); }
    public void requestAccountData(AccountInfo acc) { requestData(false, acc, null); }

    /** A quote reply (2250/1307). */
    public void onReceiveData(DataStruct data) { handleRealData(data); }

    private void onCapital(DataStruct data) {
        // The callback gets the raw reply first; the figures are still stored and passed to the
        // listener afterwards.
        if (dataCallback != null) dataCallback.notifyCapitalDataArrive(data);
        if (data instanceof StuffTableStruct) {
            setCapitalData((StuffTableStruct) data, false);
        } else if (data instanceof CtrlStruct) {
            CtrlStruct ctrl = (CtrlStruct) data;
            synchronized (this) {
                // In a CtrlStruct reply, each control id's text is stored directly as a capital
                // figure.
                for (Integer id : ctrl.getCtrlIds()) capital.put(id, ctrl.getCtrlContent(id));
            }
            notifyCapital();
        }
    }

    private void onDrcj(DataStruct data) {
        // The reply is cached before dispatch, so the account keeps it even when a page takes the
        // deals over.
        cache(new WTDRCJDataItem(), data);
        if (dataCallback != null) {
            dataCallback.notifyDRCJDataArrive(data);
        } else {
            // Detail must run first, because the summary sums the bought amounts that detail has
            // just stored in deals.
            handleDrcjDetail(data);
            handleDrcjSummary(data);
        }
    }

    /** The capital table: column id -> first value. fromCache: shown again from the account's cache. */
    public void setCapitalData(StuffTableStruct table, boolean fromCache) {
        if (table == null) return;
        // Replies replayed from the cache are not cached again.
        if (!fromCache) cache(new WTZHZCDataItem(), table);
        synchronized (this) {
            int[] ids = table.getColumnIds();
            // Only the first row of each column is kept, and a missing or empty column leaves the
            // earlier value in place.
            for (int id : ids == null ? CAPITAL_COLUMNS : ids) {
                String[] col = table.getStringRow(id);
                if (col != null && col.length > 0) capital.put(id, col[0]);
            }
        }
        notifyCapital();
    }

    /** A positions table (2606). */
    public void handleData(DataStruct data, boolean fromCache) {
        if (!(data instanceof StuffTableStruct)) return;
        if (!fromCache) cache(new WTCCLBDataItem(), data);
        setChiCangData((StuffTableStruct) data);
    }

    public void setChiCangData(StuffTableStruct table) {
        List<StockListModel> rows = new ArrayList<>();
        // A null table gives zero rows, which clears the models, reports empty positions and sends
        // no quote request.
        int n = table == null ? 0 : table.getRowCount();
        for (int i = 0; i < n; i++) {
            StockListModel m = new StockListModel();
            // Each row copies position columns into model fields by column id. A missing or short
            // column leaves that field null.
            m.stockname = cell(table, 2103, i);
            m.yingkui = cell(table, 2147, i);
            m.yingkuibi = cell(table, 3616, i);
            m.zhangfu = cell(table, 34818, i);
            m.xianjia = cell(table, 2124, i);
            m.zhangdie = cell(table, 34387, i);
            m.chenben = cell(table, 2122, i);
            m.chicang = cell(table, 2117, i);
            m.shizhi = cell(table, 2125, i);
            m.stockCode = cell(table, 2102, i);
            m.keyong = cell(table, 2121, i);
            m.needRefresh = cell(table, 2108, i);
            m.tradeMarket = cell(table, 2109, i);
            m.marketId = cell(table, 10004, i);
            rows.add(m);
        }
        // The list is swapped and recomputed under one lock, so a copy taken by notifyStockList
        // never holds the new rows without their quote-based fields.
        synchronized (this) {
            models.clear();
            models.addAll(rows);
            recompute();
        }
        if (rows.isEmpty() && dataCallback != null) dataCallback.notifyEmptyChicangData();
        notifyStockList();
        requestQuotes();
    }

    private void requestQuotes() {
        StringBuilder codes = new StringBuilder(), markets = new StringBuilder();
        int count = 0;
        synchronized (this) {
            for (StockListModel m : models) {
                if (TextUtils.isEmpty(m.stockCode)) continue;
                // Codes and markets are joined with '|' in the same order, rows without a code are
                // skipped, and an empty marketId is sent as 0. For example, rows 600000 and 000001
                // with no market give stocklist=600000|000001, marketlist=0|0, rowcount=2.
                codes.append(count == 0 ? "" : "|").append(m.stockCode);
                markets.append(count == 0 ? "" : "|").append(TextUtils.isEmpty(m.marketId) ? "0" : m.marketId);
                count++;
            }
        }
        // No quote request is sent in the background or when no row has a code.
        if (count == 0 || !foreground) return;
        String text = "stocklist=" + codes + "\r\nmarketlist=" + markets + "\r\nrowcount=" + count;
        CapitalUpdateListener l = listener;
        // The page's HqRequester goes first. If it returns false, the listener may send the
        // request. Only when both decline does this class request 2250/1307 itself, and those
        // replies reach quoteReceiver.
        if (hqRequester != null && hqRequester.requestHangqing(text)) return;
        if (l != null && (needRequestHq || l.needRefreshStockListBeforeRequestHQ()) && l.requestHangqing(text)) return;
        MiddlewareProxy.request(2250, 1307, InstanceIdManager.getInstanceId(quoteReceiver), text, false, false);
    }

    /** A quote reply: the positions' prices, then everything that depends on them. */
    public void handleRealData(DataStruct data) {
        if (!(data instanceof StuffTableStruct)) return;
        StuffTableStruct t = (StuffTableStruct) data;
        String[] codes = t.getStringRow(4), prices = t.getStringRow(10), pre = t.getStringRow(6);
        // The reply is ignored without codes or prices. A missing previous-close column still
        // stores the price, with NaN as the close.
        if (codes == null || prices == null) return;
        synchronized (this) {
            // Rows run to the shorter of the two columns. An unparseable price is skipped, so the
            // older quote for that code stays.
            for (int i = 0; i < codes.length && i < prices.length; i++) {
                double p = num(prices[i]);
                if (Double.isNaN(p)) continue;
                double c = pre != null && i < pre.length ? num(pre[i]) : Double.NaN;
                quotes.put(codes[i], new double[]{p, c});
            }
            recompute();
        }
        notifyStockList();
        // Capital is notified too, because recompute changes the day's profit and column 36626.
        notifyCapital();
    }

    /** Today's deals, by stock: bought and sold volumes and amounts. */
    public void handleDrcjDetail(DataStruct data) {
        Map<String, double[]> byCode = new HashMap<>();
        if (data instanceof StuffTableStruct) {
            StuffTableStruct t = (StuffTableStruct) data;
            for (int i = 0; i < t.getRowCount(); i++) {
                String code = cell(t, 2102, i), op = cell(t, 2109, i);
                double vol = num(cell(t, 2128, i)), price = num(cell(t, 2129, i));
                if (code == null || op == null || Double.isNaN(vol) || Double.isNaN(price)) continue;
                // Each code collects its totals over all of its deals. For example, buys of 100 at
                // 10.20 and 200 at 10.00 give {300, 3020, 0, 0}.
                double[] d = byCode.computeIfAbsent(code, k -> new double[4]);
                // An operation containing 买 fills the bought slots 0 and 1, and one containing 卖
                // fills the sold slots 2 and 3. Any other operation is skipped.
                int at = op.contains("买") ? 0 : op.contains("卖") ? 2 : -1;
                if (at < 0) continue;
                d[at] += vol;
                d[at + 1] += vol * price;
            }
        }
        synchronized (this) {
            // The map is replaced rather than merged, because each reply lists the whole day's
            // deals.
            deals.clear();
            deals.putAll(byCode);
            recompute();
        }
        notifyStockList();
    }

    /** Today's buy total (1000001) from the deals; the day's profit follows. */
    public void handleDrcjSummary(DataStruct data) {
        synchronized (this) {
            double buy = 0;
            // Sums the bought amounts in slot 1 across all codes; for example, 3020 and 1050.5
            // give "4070.50".
            for (double[] d : deals.values()) buy += d[1];
            capital.put(KEY_TODAY_BUY, fmt(buy));
        }
        notifyCapital();
    }

    /** Fills price-dependent fields of each position and the day's profit total (caller holds the lock). */
    private void recompute() {
        double total = 0, value = 0;
        boolean any = false, anyValue = false;
        for (StockListModel m : models) {
            // A missing or unparseable holding or cost is NaN. That skips the figures depending on
            // it, so the table's text stays.
            double hold = num(m.chicang), cost = num(m.chenben);
            double[] q = quotes.get(m.stockCode);
            // Without a quote or a parseable holding, the row keeps the values from the positions
            // table.
            if (q != null && !Double.isNaN(hold)) {
                double price = q[0];
                m.xianjia = fmt3(price);
                m.shizhi = fmt(price * hold);
                if (!Double.isNaN(cost)) {
                    m.yingkui = fmt((price - cost) * hold);
                    // The percentage is set only for a non-zero cost, so it never divides by zero.
                    if (cost != 0) m.yingkuibi = fmt((price / cost - 1) * 100) + "%";
                }
                // The change and the day's profit need a non-zero previous close, so they are left
                // untouched otherwise.
                if (!Double.isNaN(q[1]) && q[1] != 0) {
                    m.zhangdie = fmt3(price - q[1]);
                    m.zhangfu = fmt((price / q[1] - 1) * 100) + "%";
                    // A stock with no deals today counts as zero volumes and amounts.
                    double[] d = deals.containsKey(m.stockCode) ? deals.get(m.stockCode) : new double[4];
                    double old = hold - d[0] + d[2];
                    // Example: close 10, price 10.5 and holding 300, of which 100 were bought
                    // today for 1020, with no sells. old = 200, and dryk = 0.5*200 + (1050 - 1020)
                    // + 0 = 130.
                    double dryk = (price - q[1]) * (hold - d[0]) + (price * d[0] - d[1]) + (d[3] - q[1] * d[2]);
                    m.setDryk(fmt(dryk));
                    // base is the previous-close value of the shares held before today plus
                    // today's buy amount. In the example that is 10*200 + 1020 = 3020, so the
                    // ratio is 130/3020*100 = "4.30%".
                    double base = q[1] * old + d[1];
                    m.setDrykBi(base == 0 ? "--" : fmt(dryk / base * 100) + "%");
                    total += dryk;
                    any = true;
                }
            }
            double v = num(m.shizhi);
            if (!Double.isNaN(v)) { value += v; anyValue = true; }
        }
        // KEY_DRYK is written only when some position had both a price and a close; otherwise the
        // previous total stays.
        if (any) capital.put(KEY_DRYK, fmt(total));
        // Column 36626 is overwritten with the summed shizhi only once quotes exist, so the
        // server's own figure is kept until the first quote reply.
        if (anyValue && !quotes.isEmpty()) capital.put(36626, fmt(value));
    }

    private void notifyStockList() {
        // The listener is read once, so a concurrent release cannot null it between the check and
        // the call.
        CapitalUpdateListener l = listener;
        if (l == null || removed || !l.isNeedUpdateStockListView()) return;
        List<StockListModel> copy;
        // The listener gets a copy of the list, so later recomputes do not change its size. The
        // model objects themselves are shared.
        synchronized (this) { copy = new ArrayList<>(models); }
        l.updateStockListView(copy);
    }

    private void notifyCapital() {
        CapitalUpdateListener l = listener;
        if (l == null || removed) return;
        Map<Integer, String> copy;
        synchronized (this) {
            copy = new HashMap<>(capital);
        }
        // The hidden flag goes only into the copy, never into capital, and it needs a known
        // account.
        if (account != null && !CapitalVisibilityStore.getInstance().isCapitalVisible(account)) copy.put(KEY_HIDDEN, "1");
        l.updateCapitalView(copy);
    }

    private void cache(AbsWTDataItem item, DataStruct data) {
        AccountInfo acc = account;
        // Nothing is cached before an account is known, or for replies that are not tables.
        if (acc == null || !(data instanceof StuffTableStruct)) return;
        item.setStuffTable((StuffTableStruct) data);
        item.setTimestamp(AccountData.getCurrentTime());
        acc.getStockListHolder().saveItem(item);
    }

    /** Stops the positions' real-time quotes. */
    public void stopAutoRefresh() { MiddlewareProxy.requestStopRealTimeData(2250); }

    /** Forgets the figures (another account, or the page left). */
    public synchronized void clearData() {
        // Nothing is notified and account is kept; reset(true) also forgets the account.
        capital.clear();
        models.clear();
        quotes.clear();
        deals.clear();
    }

    public void clear() { clearData(); }
    public void reset(boolean all) { clearData(); if (all) account = null; }

    /** Releases the request ids; with all, also the listeners. */
    public void release(boolean all) {
        // The quote push is stopped first, and then every receiver is unregistered. With all, the
        // listener references go too, so later notify calls return early.
        stopAutoRefresh();
        for (DataReceiver r : new DataReceiver[]{capitalReceiver, positionReceiver, drcjReceiver, quoteReceiver}) {
            InstanceIdManager.removeInstance(r);
        }
        if (all) { listener = null; hqRequester = null; dataCallback = null; }
    }

    public void release() { release(false); }
    /**
     * removed is set first, so replies arriving during the release are dropped.
     */
    public void destroy() { removed = true; release(true); clearData(); }

    private static String cell(StuffTableStruct t, int id, int row) {
        String[] col = t.getStringRow(id);
        // Returns null when the column is missing or has fewer entries than the row index.
        return col != null && row < col.length ? col[row] : null;
    }

    private static double num(String s) {
        if (s == null) return Double.NaN;
        try {
            // Percent signs and thousands separators are stripped, so "1,234.50%" parses as
            // 1234.5. Null or non-numeric text gives NaN, which callers treat as unknown.
            return Double.parseDouble(s.replace("%", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /**
     * Locale.US keeps '.' as the decimal point, so num can parse these strings back, as recompute
     * does with shizhi.
     */
    private static String fmt(double v) { return String.format(Locale.US, "%.2f", v); }
    private static String fmt3(double v) { return String.format(Locale.US, "%.3f", v); }
}
