package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The simulated options account: cash, margin and floating profit, and the figures drawn from them.
 * The pages read the same figure under several names (equity, totalEquity and dynamicEquity; available and
 * availableFunds; usageRate and riskDegree; floatProfit and floatingProfit), so {@link #sync()} keeps them equal.
 */
public class AssetData {
    public String cashAsset = "--";
    public String floatingProfit = "--";
    public String occupiedMargin = "--";
    public String realtimeMargin = "--";
    public String realtimeRiskDegree = "--";
    public String positionValue = "--";
    public String fundYield = "--";
    public String totalEquity = "--", equity = "--", dynamicEquity = "--";
    public String availableFunds = "--", available = "--";
    public String riskDegree = "--", usageRate = "--";
    public String floatProfit = "--";

    /** New position totals: floating profit, positions' value (or hand count) and the margin they hold. */
    public void update(String floating, String value, String margin) {
        // A null argument keeps the old figure.
        floatingProfit = floating == null ? floatingProfit : floating;
        if (value != null) positionValue = value;
        if (margin != null) {
            occupiedMargin = margin;
            realtimeMargin = margin;
        }
        // Figures are parsed from the strings; "--" or other text gives null and skips everything
        // that depends on it, keeping the old values.
        Double cash = number(cashAsset), profit = number(floatingProfit), held = number(occupiedMargin);
        if (cash != null) {
            // Missing profit counts as 0: cash 1000 and profit -50 give equity 950.00.
            double total = cash + (profit == null ? 0 : profit);
            totalEquity = format(total, 2);
            if (held != null) {
                // Equity 950 less margin 190 gives available 760.00.
                availableFunds = format(total - held, 2);
                // Margin as a share of equity: 190 * 100 / 950 gives "20.00%"; zero equity shows
                // "--" instead of dividing.
                riskDegree = total == 0 ? "--" : format(held * 100 / total, 2) + "%";
                realtimeRiskDegree = riskDegree;
            }
        }
        // Runs on every update so the other names never lag behind.
        sync();
    }

    public void updateValue(String floating, String value, String margin) {
        update(floating, value, margin);
    }

    /** Copies each figure to its other names. */
    public void sync() {
        equity = dynamicEquity = totalEquity;
        available = availableFunds;
        usageRate = riskDegree;
        floatProfit = floatingProfit;
    }

    private static Double number(String s) {
        try {
            // "%" is dropped so a stored percentage such as "20.00%" reads back as 20.
            return s == null ? null : Double.valueOf(s.replace("%", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String format(double v, int scale) {
        // HALF_UP at two places, e.g. 12.345 gives "12.35"; toPlainString never uses exponent
        // notation.
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
