package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * The order book and prices the quote views last showed for each stock (best bid, best ask, latest,
 * previous close), and the STAR market's valid order price range that the order pages take from them:
 * a buy may not be above 102% of the buy reference (best ask, else best bid, else latest, else
 * previous close), a sell not below 98% of the sell reference (best bid, else best ask, else latest,
 * else previous close), within the day's limit prices.
 */
public final class StockStatsCollector {
    public static final StockStatsCollector INSTANCE = new StockStatsCollector();
    public static final StockStatsCollector instance = INSTANCE;
    static final String EVENT_OUT_OF_RANGE = "outprice";
    static final String RANGE_TIP = "科创板股票买入申报价格不得高于买入基准价格的102%，卖出申报价格不得低于卖出基准价格的98%。"
            + "买入基准价格为最低卖出价，卖出基准价格为最高买入价；无则为最新成交价，再无则为前收盘价。";

    private static final class Quote {
        String bid, ask, latest, preClose;
    }

    private final Map<String, Quote> quotes = new HashMap<>();
    private boolean limitLayoutVisible = true;

    private StockStatsCollector() {
    }

    private synchronized Quote quote(String code) {
        Quote q = quotes.get(code);
        if (q == null) quotes.put(code, q = new Quote());
        return q;
    }

    // ----- what the quote views show

    public void updateBuySellPrice(String code, String bid, String ask) {
        if (code == null) return;
        Quote q = quote(code);
        synchronized (this) {
            q.bid = bid;
            q.ask = ask;
        }
    }

    public void record(String code, String bid, String ask) { updateBuySellPrice(code, bid, ask); }
    public void updateQuote(String code, String bid, String ask) { updateBuySellPrice(code, bid, ask); }

    public void updatePrice(String code, String latest) {
        if (code == null) return;
        Quote q = quote(code);
        synchronized (this) {
            q.latest = latest;
        }
    }

    public void saveCurrentPrice(String code, String latest) { updatePrice(code, latest); }

    public void updatePreClosePrice(String code, String preClose) {
        if (code == null) return;
        Quote q = quote(code);
        synchronized (this) {
            q.preClose = preClose;
        }
    }

    // ----- the valid price range

    /** The highest valid buy price: 102% of the buy reference, not above the limit-up price; else that price. */
    public synchronized String getTopLimitPrice(String code, String limitUp) {
        Quote q = quotes.get(code);
        BigDecimal ref = q == null ? null : first(q.ask, q.bid, q.latest, q.preClose);
        if (ref == null) return limitUp;
        BigDecimal top = ref.multiply(new BigDecimal("1.02")).setScale(2, RoundingMode.DOWN);
        BigDecimal up = num(limitUp);
        return (up != null && up.compareTo(top) < 0 ? up : top).toPlainString();
    }

    /** The lowest valid sell price: 98% of the sell reference, not below the limit-down price; else that price. */
    public synchronized String getBottomLimitPrice(String code, String limitDown) {
        Quote q = quotes.get(code);
        BigDecimal ref = q == null ? null : first(q.bid, q.ask, q.latest, q.preClose);
        if (ref == null) return limitDown;
        BigDecimal bottom = ref.multiply(new BigDecimal("0.98")).setScale(2, RoundingMode.UP);
        BigDecimal down = num(limitDown);
        return (down != null && down.compareTo(bottom) > 0 ? down : bottom).toPlainString();
    }

    /** Whether the price lies within [low, high]; an unreadable price or bound does not count against it. */
    static boolean inRange(String price, String high, String low) {
        BigDecimal p = num(price), h = num(high), l = num(low);
        return p == null || (h == null || p.compareTo(h) <= 0) && (l == null || p.compareTo(l) >= 0);
    }

    /** Reports an entered price outside the valid range [low, high]. */
    public void checkInputPrice(String price, String high, String low) {
        if (!inRange(price, high, low)) StatisticsUtil.sendCbasEvent(EVENT_OUT_OF_RANGE, true);
    }

    public void checkKcbPrice(String price, String high, String low) { checkInputPrice(price, high, low); }

    /** The same check on the flash order page, while its limit prices are shown. */
    public void checkPrice(String price, String high, String low) {
        if (limitLayoutVisible) checkInputPrice(price, high, low);
    }

    public void setLimitLayoutVisible(boolean visible) { limitLayoutVisible = visible; }

    /** Explains the valid price range. */
    public void showPriceLimitTip() {
        Activity a = MiddlewareProxy.getCurrentActivity();
        if (a != null) new AlertDialog.Builder(a).setMessage(RANGE_TIP).setPositiveButton(android.R.string.ok, null).show();
    }

    public void showKcbPriceTips() { showPriceLimitTip(); }
    public void onInfoTipsClick() { showPriceLimitTip(); }

    private static BigDecimal first(String... prices) {
        for (String s : prices) {
            BigDecimal d = num(s);
            if (d != null && d.signum() > 0) return d;
        }
        return null;
    }

    private static BigDecimal num(String s) {
        if (TextUtils.isEmpty(s)) return null;
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
