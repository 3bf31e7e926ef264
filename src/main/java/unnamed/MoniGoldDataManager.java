/*
 * Turns the simulated gold account's positions reply into GoldPositionItem rows, builds the quote
 * request for their contracts, and writes each quote reply back into those same items. The caller
 * owns the list: parsePositionList creates it, buildRequestParams turns its codes into the text
 * sent with sendRequest, and updatePositionList changes the items in place as quotes arrive. The
 * static helpers only forward to TradeRequestManager, MarketUtils and AccountListManager.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The simulated gold account's positions: parsed from its positions reply (page 22309: 2102 code,
 * 2103 name, 2140 direction, 2117 lots, 2121 available lots, 2122 cost, 2124 price, 2147 profit),
 * then kept up to date from the contracts' quotes (2250/1307: 4 code, 10 price). Profit is
 * (price - cost) x lots x contract size for a long position, the reverse for a short one; the
 * contract sizes are the exchange's: Au(T+D) 1000 g, mAu(T+D) 100 g, Ag(T+D) 1 kg (priced per kg).
 */
public final class MoniGoldDataManager {
    private static final MoniGoldDataManager INSTANCE = new MoniGoldDataManager();

    public static MoniGoldDataManager getInstance() {
        return INSTANCE;
    }

    public static void sendRequest(int frameId, int pageId, int instanceId, String params, boolean priority) {
        TradeRequestManager.sendRequest(frameId, pageId, instanceId, params, priority);
    }

    /** Whether the stock can be traded in simulated gold: the gold spot and deferred markets. */
    public static boolean isSupported(com.evtanix.app.event.struct.EQBasicStockInfo stock) {
        return stock != null && MarketUtils.isGoldMarket(stock.mMarket);
    }

    /** The traded varieties by code (e.g. "Au(T+D)"), with their names. */
    public static java.util.Map<String, StockInfo> getVarietyMap() {
        return TradeRequestManager.getStockMap();
    }

    /** An entrust number the cancel request can name: digits only. */
    public static boolean isValidEntrustNo(String no) {
        return !TextUtils.isEmpty(no) && TextUtils.isDigitsOnly(no);
    }

    /** The simulated account now in use. */
    public AccountInfo getCurrentAccount() {
        return AccountListManager.getInstance().getCurrentAccount();
    }

    public List<GoldPositionItem> parsePositionList(DataStruct data) {
        List<GoldPositionItem> list = new ArrayList<>();
        // Any other reply type, or null, yields an empty list rather than an error.
        if (!(data instanceof StuffTableStruct)) return list;
        StuffTableStruct t = (StuffTableStruct) data;
        for (int i = 0; i < t.getRowCount(); i++) {
            GoldPositionItem item = new GoldPositionItem();
            // Each field is the raw cell text, or null when the column is missing or shorter than
            // the row count.
            item.code = cell(t, 2102, i);
            item.name = cell(t, 2103, i);
            item.direction = cell(t, 2140, i);
            item.totalAmount = cell(t, 2117, i);
            item.availableAmount = cell(t, 2121, i);
            item.costPrice = cell(t, 2122, i);
            item.price = cell(t, 2124, i);
            item.profit = cell(t, 2147, i);
            list.add(item);
        }
        return list;
    }

    public List<GoldPositionItem> parseChicangList(DataStruct data) { return parsePositionList(data); }

    /** The quote request of the positions' contracts, "" without positions. */
    public String buildRequestParams(List<GoldPositionItem> items) {
        List<String> codes = new ArrayList<>();
        if (items != null) {
            for (GoldPositionItem item : items) {
                // Codes are de-duplicated in first-seen order, and items without a code are
                // skipped, so two lots of one contract ask for its quote once.
                if (!TextUtils.isEmpty(item.code) && !codes.contains(item.code)) codes.add(item.code);
            }
        }
        if (codes.isEmpty()) return "";
        // For example, positions in Au(T+D), Au(T+D) and Ag(T+D) give
        // "stocklist=Au(T+D)|Ag(T+D)\r\nrowcount=2".
        return "stocklist=" + TextUtils.join("|", codes) + "\r\nrowcount=" + codes.size();
    }

    public String buildRealdataParams(List<GoldPositionItem> items) { return buildRequestParams(items); }

    /** New prices from a quote reply, and the profits that follow from them. */
    public void updatePositionList(StuffTableStruct quotes, List<GoldPositionItem> items) {
        if (quotes == null || items == null) return;
        // Codes and prices are parallel columns. Only indices present in both are read, so a
        // shorter price column drops the codes beyond it.
        String[] codes = quotes.getStringRow(4), prices = quotes.getStringRow(10);
        if (codes == null || prices == null) return;
        for (int i = 0; i < codes.length && i < prices.length; i++) {
            // A price that is not a number skips the quote and leaves the item's old price and
            // profit untouched.
            if (!StringUtils2.isNumber(prices[i])) continue;
            double price = Double.parseDouble(prices[i]);
            for (GoldPositionItem item : items) {
                // Every item with that code is updated, not only the first.
                if (!TextUtils.equals(codes[i], item.code)) continue;
                item.price = prices[i];
                // The price is taken even when cost or lots are not numeric. In that case the
                // profit keeps whatever the positions reply gave.
                if (StringUtils2.isNumber(item.costPrice) && StringUtils2.isNumber(item.totalAmount)) {
                    double diff = price - Double.parseDouble(item.costPrice);
                    // For example, a long Au(T+D) with cost 400, price 410 and 2 lots gives 10 x 2
                    // x 1000 = 20000. Held short, the same numbers give -20000.
                    double value = diff * Double.parseDouble(item.totalAmount) * contractSize(item.code);
                    // Rounded to a whole number and formatted with Locale.US, so no grouping or
                    // locale digits appear.
                    item.profit = String.format(Locale.US, "%d", Math.round(item.isLong() ? value : -value));
                }
            }
        }
    }

    public void updateChicangList(StuffTableStruct quotes, List<GoldPositionItem> items) { updatePositionList(quotes, items); }

    /**
     * Both the exchange code and the display code are accepted. Ag(T+D) and every unknown code
     * fall through to 1, which counts price directly per lot.
     */
    static int contractSize(String code) {
        if ("AUTD".equals(code) || "Au(T+D)".equals(code)) return 1000;
        if ("MAUTD".equals(code) || "mAu(T+D)".equals(code)) return 100;
        return 1;
    }

    private static String cell(StuffTableStruct t, int id, int row) {
        String[] col = t.getStringRow(id);
        // Rows beyond the column's length give null instead of an index error.
        return col != null && row < col.length ? col[row] : null;
    }
}
