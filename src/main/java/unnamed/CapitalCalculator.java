package unnamed;

import java.util.List;

/**
 * Fills the CSDC holdings from a quote reply and totals them. Row i of the reply belongs to stock i
 * (the page checks the counts). Per stock: price, market value = price x quantity, change rate,
 * profit = (price - previous close) x quantity (today's profit), profit rate = profit / (previous
 * close x quantity) in percent. A row whose price or previous close is not a number leaves the
 * stock's figures unknown (null) and counts 0. The server's own profit rule is not shown; this is
 * the plain day-profit reading of the columns used.
 */
public final class CapitalCalculator {
    public static final CapitalCalculator calculator = new CapitalCalculator();

    /** Totals of one account: market value, today's profit and its percent of yesterday's value. */
    public static final class Capital {
        public final double totalSz;
        public final double totalYk;
        public final double totalYkPercent;

        Capital(double totalSz, double totalYk, double totalYkPercent) {
            this.totalSz = totalSz;
            this.totalYk = totalYk;
            this.totalYkPercent = totalYkPercent;
        }
    }

    private CapitalCalculator() {
    }

    public Capital calculate(String[] prices, String[] preCloses, String[] codes, String[] changes,
                             List<StockListModel> stocks) {
        double sz = 0, yk = 0, base = 0;
        // Only as many stocks as there are prices are filled. Extra stocks keep their old figures,
        // and extra reply rows are ignored.
        int n = stocks == null ? 0 : Math.min(stocks.size(), prices == null ? 0 : prices.length);
        for (int i = 0; i < n; i++) {
            StockListModel s = stocks.get(i);
            Double price = number(prices, i);
            Double pre = number(preCloses, i);
            // An unknown price leaves the stock out of all three totals, but its change rate is
            // still set.
            if (price == null || pre == null) {
                s.setLatestPrice(null);
                s.setMarketValue(null);
                s.setProfit(null);
                s.setProfitRate(null);
                s.setChangeRate(number(changes, i));
                continue;
            }
            long qty = s.getHoldQuantity();
            double value = price * qty;
            // For example, a price of 10.5, a previous close of 10 and a quantity of 200 give a
            // value of 2100, a profit of 100, a base of 2000 and a rate of 5%.
            double profit = (price - pre) * qty;
            double yesterday = pre * qty;
            s.setLatestPrice(price);
            s.setMarketValue(value);
            s.setProfit(profit);
            // With a quantity of 0 or a previous close of 0 the base is 0, and the rate is shown
            // as 0 rather than divided.
            s.setProfitRate(yesterday == 0 ? 0d : profit / yesterday * 100);
            s.setChangeRate(number(changes, i));
            sz += value;
            yk += profit;
            base += yesterday;
        }
        // The total percent is the summed profit over the summed base, not an average of the stock
        // rates. For example, 100/2000 and -50/500 give 50/2500 = 2%.
        return new Capital(sz, yk, base == 0 ? 0 : yk / base * 100);
    }

    /** The CSDC accounts totalled last (their holdings filled by {@link #build}); the list page shows them at once. */
    public volatile List<StockDataBean> cachedList;

    public boolean isReady() {
        return cachedList != null && !cachedList.isEmpty();
    }

    /** Totals the holdings of all accounts (the reply's rows in the accounts' order) and keeps the accounts. */
    public Capital build(String[] prices, String[] preCloses, String[] codes, List<StockDataBean> accounts) {
        // Stocks are laid end to end in account order, and reply row i must follow the same order.
        List<StockListModel> stocks = new java.util.ArrayList<>();
        for (StockDataBean account : accounts) {
            stocks.addAll(account.getStockList());
        }
        // Change rates are passed as null, so every stock's change rate is cleared here.
        Capital capital = calculate(prices, preCloses, codes, null, stocks);
        // This is set only after the stocks are filled. Because the field is volatile, readers on
        // other threads see the filled list.
        cachedList = accounts;
        return capital;
    }

    private static Double number(String[] column, int i) {
        if (column == null || i >= column.length || column[i] == null) return null;
        try {
            // "%" is stripped, so "1.23%" reads as 1.23. "NaN" and "Infinity" texts count as
            // unknown.
            double v = Double.parseDouble(column[i].replace("%", "").trim());
            return Double.isNaN(v) || Double.isInfinite(v) ? null : v;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
