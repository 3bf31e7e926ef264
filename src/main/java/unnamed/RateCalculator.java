package unnamed;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Money texts of the trade pages and today's income rate of an account. */
public final class RateCalculator {
    private RateCalculator() {
    }

    private static String format(double value, String pattern) {
        // US symbols keep the decimal point a dot whatever the device locale.
        DecimalFormat f = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        f.setRoundingMode(RoundingMode.HALF_UP);
        return f.format(value);
    }

    /** Today's profit as a percentage of the total assets, in the pattern (for example "0.00"). */
    public static String calculate(double totalAssets, double todayProfit, String pattern) {
        // No assets gives zero instead of a division by zero. Example: assets 200000 and profit
        // 1000 give "0.50" with "0.00".
        if (totalAssets == 0) return format(0, pattern);
        return format(todayProfit / totalAssets * 100, pattern);
    }

    /** An amount with two decimals; "0.00" for none. */
    public static String formatMoney(Double value) {
        return format(value == null ? 0 : value, "0.00");
    }
}
