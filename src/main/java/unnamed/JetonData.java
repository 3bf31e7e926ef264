package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The chip distribution (筹码分布) of a stock's K-line days: for each day, how the traded chips are spread
 * over price levels, and what the chart readouts show (profit ratio at the close, average cost, the price
 * ranges holding 70% and 90% of the chips and their concentration).
 * The model is the usual turnover-decay one: each day the chips already held shrink by the day's turnover
 * rate, and the day's turnover is spread over its low..high range as a triangle peaking at its average
 * price; the first day seeds the whole distribution.
 * Not known: the meaning of the curve ids the callers pass is not shown. They are read as the quote ids
 * of the app's field names (CBASConstants): 13 volume, 19 amount (chengjiaoe), 8 high (max), 9 low (min),
 * 11 close, 1 date; 407 is taken as the float shares, so a day's turnover is volume / float shares. The
 * average price is amount / volume when that lies within the day's range, else (high + low + close) / 3.
 * A day without float shares adds no chips after the first.
 */
public class JetonData {
    /**
     * Caps the price levels at about 150: the step grows with the price range. Example: a range of
     * 10.00 with tick 0.01 gives step ceil(6.67) * 0.01 = 0.07 and floor(142.86) + 1 = 143 levels.
     */
    private static final int MAX_LEVELS = 150;
    /**
     * Marks a missing value in the feeds; valid and format treat it like NaN.
     */
    private static final double INVALID = Double.MAX_VALUE;

    private double[] volume;
    private double[] amount;
    private double[] high;
    private double[] low;
    private double[] floatShares;
    private double[] close;
    /**
     * 2 decimals unless setStockType gives 3.
     */
    private int stockType = 2;
    /**
     * Models by day; cleared whenever the data or decimals change, since each day's model depends
     * on every earlier day.
     */
    private final Map<Integer, CurveDataModel> cache = new HashMap<>();

    /** The readouts and levels of one day. */
    public static class CurveDataModel {
        public int position;
        public double currentPrice;
        public double preClosePrice;
        public double averageWin;
        public String closeWinRatio = "--";
        public String closeWin = "--";
        public String priceLow70 = "--";
        public String priceHigh70 = "--";
        public String concentration70 = "--";
        public String priceLow90 = "--";
        public String priceHigh90 = "--";
        public String concentration90 = "--";
        public double maxVolume;
        /**
         * -1 until computed, then the close's level.
         */
        public int markedId = -1;
        /** The level ids, by rising price. */
        public int[] priceKeys = new int[0];
        /**
         * Keyed by the same level ids as priceKeys.
         */
        public Map<Integer, CurvePoint> points = new HashMap<>();
    }

    /** Arguments by curve id: 13, 19, 1, 8, 9, 1, 407, 11 (see the class comment). */
    public JetonData(double[] vol13, double[] amount19, double[] date1, double[] high8, double[] low9,
                     double[] date1b, double[] float407, double[] close11) {
        setData(vol13, amount19, date1, high8, low9, date1b, float407, close11);
    }

    /**
     * Keeps the caller's arrays; changing them afterwards leaves cached models stale until the
     * cache is cleared.
     */
    public synchronized void setData(double[] vol13, double[] amount19, double[] date1, double[] high8, double[] low9,
                                     double[] date1b, double[] float407, double[] close11) {
        volume = vol13;
        amount = amount19;
        high = high8;
        low = low9;
        floatShares = float407;
        close = close11;
        cache.clear();
    }

    public void update(double[] vol13, double[] amount19, double[] date1, double[] high8, double[] low9,
                       double[] date1b, double[] float407, double[] close11) {
        setData(vol13, amount19, date1, high8, low9, date1b, float407, close11);
    }

    /** 3: prices with 3 decimals (HK and special markets); otherwise 2. */
    public synchronized void setStockType(int type) {
        stockType = type;
        cache.clear();
    }

    public void setMarketType(int type) {
        setStockType(type);
    }

    public synchronized void clear() {
        volume = amount = high = low = floatShares = close = null;
        cache.clear();
    }

    public void clearData() {
        clear();
    }

    public int getDays() {
        // Local copies, so a concurrent clear between the null check and the length reads cannot
        // throw.
        double[] h = high, l = low, c = close;
        if (h == null || l == null || c == null) {
            return 0;
        }
        // Volume, amount and float shares may be shorter; valid checks their length per day.
        return Math.min(h.length, Math.min(l.length, c.length));
    }

    public CurveDataModel getModel(int position) {
        return getCurveData(position);
    }

    /** The day's model, computed on first use; null without data or for a day outside the data. */
    public synchronized CurveDataModel getCurveData(int position) {
        if (position < 0 || position >= getDays()) {
            return null;
        }
        CurveDataModel m = cache.get(position);
        if (m == null) {
            m = computeModel(position);
            // A null model is not cached, so it is tried again on the next call.
            if (m != null) {
                cache.put(position, m);
            }
        }
        return m;
    }

    /** Computes (again) the day's model. */
    public synchronized void compute(int position) {
        // Dropped first, or getCurveData would return the cached model.
        cache.remove(position);
        getCurveData(position);
    }

    public String formatValue(double value) {
        return format(value);
    }

    public String formatAverage(double value) {
        return format(value);
    }

    private int decimals() {
        return stockType == 3 ? 3 : 2;
    }

    private String format(double value) {
        // NaN, infinity and the INVALID marker show as "--".
        if (Double.isNaN(value) || Double.isInfinite(value) || value == INVALID) {
            return "--";
        }
        // new BigDecimal(double) keeps the exact binary value, so 2.675, stored just under, rounds
        // HALF_UP to 2.67.
        return new BigDecimal(value).setScale(decimals(), RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Only finite positive values count; zero and negatives are treated as missing.
     */
    private static boolean valid(double[] a, int i) {
        return a != null && i < a.length && !Double.isNaN(a[i]) && !Double.isInfinite(a[i])
                && a[i] != INVALID && a[i] > 0;
    }

    private CurveDataModel computeModel(int pos) {
        double minLow = Double.MAX_VALUE;
        double maxHigh = -Double.MAX_VALUE;
        // The range spans every valid day up to pos, so a day's levels depend on earlier days too.
        for (int i = 0; i <= pos; i++) {
            if (valid(high, i) && valid(low, i)) {
                minLow = Math.min(minLow, low[i]);
                maxHigh = Math.max(maxHigh, high[i]);
            }
        }
        // No valid day up to pos, or no close on this day: no model.
        if (minLow == Double.MAX_VALUE || !valid(close, pos)) {
            return null;
        }
        double tick = stockType == 3 ? 0.001 : 0.01;
        // A flat range still gets one tick, giving a single level.
        double step = Math.max(tick, Math.ceil((maxHigh - minLow) / MAX_LEVELS / tick) * tick);
        int levels = (int) Math.floor((maxHigh - minLow) / step) + 1;
        double[] chips = new double[levels];
        boolean seeded = false;
        for (int i = 0; i <= pos; i++) {
            if (!valid(high, i) || !valid(low, i)) {
                continue;
            }
            double turnover;
            // The first valid day has turnover 1: nothing is held yet, and it adds one full unit.
            if (!seeded) {
                turnover = 1;
            } else if (valid(volume, i) && valid(floatShares, i)) {
                // Capped at 1, so a day trading more than the float replaces all chips instead of
                // going negative. Example: 2,000,000 on a float of 10,000,000 keeps 80% and
                // spreads 20% over the day's range.
                turnover = Math.min(1, volume[i] / floatShares[i]);
            } else {
                // A later day without volume or float shares neither decays nor adds chips.
                continue;
            }
            double h = high[i], l = low[i];
            // A missing close falls back to the middle of high and low.
            double c = valid(close, i) ? close[i] : (h + l) / 2;
            double avg = (h + l + c) / 3;
            // amount / volume is used only when it lies within low..high; otherwise (h + l + c) /
            // 3 stays.
            if (valid(amount, i) && valid(volume, i)) {
                double a = amount[i] / volume[i];
                if (a >= l && a <= h) {
                    avg = a;
                }
            }
            // Held chips shrink by the turnover before the same share is added back, so after the
            // seed the total stays 1: (1 - t) + t.
            for (int k = 0; k < levels; k++) {
                chips[k] *= (1 - turnover);
            }
            addTriangle(chips, minLow, step, l, h, avg, turnover);
            seeded = true;
        }
        double total = 0;
        for (double v : chips) {
            total += v;
        }
        if (total <= 0) {
            return null;
        }
        CurveDataModel m = new CurveDataModel();
        m.position = pos;
        double closePrice = close[pos];
        // Nearest level to the close, clamped into 0..levels-1. Example: minLow 10, step 0.07,
        // close 10.50 gives round(7.14) = 7.
        int closeLevel = Math.max(0, Math.min(levels - 1, (int) Math.round((closePrice - minLow) / step)));
        m.markedId = closeLevel;
        m.preClosePrice = closePrice;
        m.priceKeys = new int[levels];
        double cum = 0;
        double win = 0;
        double costSum = 0;
        for (int k = 0; k < levels; k++) {
            CurvePoint p = new CurvePoint();
            p.id = k;
            // The close's level carries the exact close instead of its grid price, so the marker
            // and readouts match it.
            p.price = k == closeLevel ? closePrice : minLow + k * step;
            // volume is the level's share of all chips; value is the cumulative share up to and
            // including it, rising to 1.
            p.volume = chips[k] / total;
            cum += chips[k];
            p.value = cum / total;
            m.points.put(k, p);
            m.priceKeys[k] = k;
            m.maxVolume = Math.max(m.maxVolume, p.volume);
            costSum += p.price * chips[k];
            // Chips at or below the close count as in profit, the close's own level included.
            if (p.price <= closePrice) {
                win += chips[k];
            }
        }
        m.currentPrice = closePrice;
        // Chip-weighted mean price, the average cost.
        m.averageWin = costSum / total;
        // Locale.US keeps a dot as the decimal mark on any device. Example: 0.6234 gives "62.34%".
        String ratio = String.format(Locale.US, "%.2f%%", win / total * 100);
        m.closeWinRatio = ratio;
        m.closeWin = ratio;
        // The 90% range drops 5% of chips at each end, the 70% range 15%.
        double lo90 = priceAt(m, 0.05), hi90 = priceAt(m, 0.95);
        double lo70 = priceAt(m, 0.15), hi70 = priceAt(m, 0.85);
        m.priceLow90 = format(lo90);
        m.priceHigh90 = format(hi90);
        m.concentration90 = concentration(lo90, hi90);
        m.priceLow70 = format(lo70);
        m.priceHigh70 = format(hi70);
        m.concentration70 = concentration(lo70, hi70);
        return m;
    }

    /** Spreads share over the levels of low..high, as a triangle with its peak at avg. */
    private static void addTriangle(double[] chips, double base, double step, double low, double high,
                                    double avg, double share) {
        // The 1e-9 keeps a price on a level boundary from landing one level low when the division
        // comes out as 0.9999999.
        int from = Math.max(0, (int) Math.floor((low - base) / step + 1e-9));
        int to = Math.min(chips.length - 1, (int) Math.ceil((high - base) / step - 1e-9));
        // A range within one level puts the whole share on that level.
        if (to <= from) {
            chips[Math.max(0, Math.min(chips.length - 1, from))] += share;
            return;
        }
        double[] w = new double[to - from + 1];
        double sum = 0;
        for (int k = from; k <= to; k++) {
            double price = base + k * step;
            double weight;
            if (price <= avg) {
                // Weights rise linearly from 0 at low to 1 at avg and fall back to 0 at high; an
                // avg on an edge gives that side weight 1.
                weight = avg == low ? 1 : (price - low) / (avg - low);
            } else {
                weight = high == avg ? 1 : (high - price) / (high - avg);
            }
            // Levels just outside low..high clamp to 0; the added 1e-6 keeps every weight, and so
            // sum, above 0.
            weight = Math.max(weight, 0) + 1e-6;
            w[k - from] = weight;
            sum += weight;
        }
        for (int k = from; k <= to; k++) {
            // Divided by sum, so exactly share is added however many levels the range covers.
            chips[k] += share * w[k - from] / sum;
        }
    }

    /** The lowest price at which the cumulative share reaches q. */
    private static double priceAt(CurveDataModel m, double q) {
        // priceKeys rise with price, so the first level reaching q is the lowest such price.
        for (int k : m.priceKeys) {
            CurvePoint p = m.points.get(k);
            if (p.value >= q) {
                return p.price;
            }
        }
        // Rounding can leave the last cumulative share just under q; the top level is returned
        // then.
        return m.points.get(m.priceKeys[m.priceKeys.length - 1]).price;
    }

    private static String concentration(double lo, double hi) {
        // Avoids dividing by zero.
        if (lo + hi <= 0) {
            return "--";
        }
        // 0% when all chips sit at one price. Example: 9.00..11.00 gives 2 / 20 = 10.00%.
        return String.format(Locale.US, "%.2f%%", (hi - lo) / (hi + lo) * 100);
    }
}
