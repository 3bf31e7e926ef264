package unnamed;

import java.text.DecimalFormat;

/** Number texts of the quote tags: amounts in 万 or 亿 with a unit after them. */
public final class DataUtils {
    private DataUtils() {
    }

    /** The value with two decimals, in 亿 from a hundred million and in 万 from ten thousand, then unit; empty for NaN or infinity. */
    public static String doubleToStrWithUnit(double value, String unit, String empty) {
        // NaN and infinity give the caller's empty text, not a number.
        if (Double.isNaN(value) || Double.isInfinite(value)) return empty;
        // The decimal separator follows the default locale.
        DecimalFormat f = new DecimalFormat("0.00");
        double abs = Math.abs(value);
        // Examples: 15000 gives "1.50万", 250000000 gives "2.50亿", and 99999999 gives "10000.00万"
        // after rounding; a negative value uses its size for the choice.
        String text = abs >= 1e8 ? f.format(value / 1e8) + "亿" : abs >= 1e4 ? f.format(value / 1e4) + "万" : f.format(value);
        // A null unit adds nothing.
        return unit == null ? text : text + unit;
    }
}
