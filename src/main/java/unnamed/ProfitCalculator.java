package unnamed;

import java.util.Locale;

/**
 * Profit figures of the statement (duizhangdan) and position-history pages. Written so far: the
 * number format of their cells (two decimals; text that is not a number, or NaN, shows "--").
 */
public final class ProfitCalculator {
    private ProfitCalculator() {
    }

    public static String format(String value) {
        try {
            double v = Double.parseDouble(value);
            if (!Double.isNaN(v) && !Double.isInfinite(v)) return String.format(Locale.US, "%.2f", v);
        } catch (Exception ignored) {
        }
        return "--";
    }
}
