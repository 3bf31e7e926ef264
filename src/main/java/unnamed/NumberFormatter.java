package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Formats curve scale values, shortening large ones with the units 万 and 亿. */
public final class NumberFormatter {
    private NumberFormatter() {
    }

    /**
     * Writes the value into sb (replacing its content).
     *
     * @param decimal   decimals of an unshortened value
     * @param withUnit  shorten values from 10000 on with 万 (and from 100000000 on with 亿), two decimals
     */
    public static void format(double value, int decimal, boolean withUnit, StringBuffer sb) {
        sb.setLength(0);
        double abs = Math.abs(value);
        // The absolute value is tested, so negatives shorten too: -123456789 gives "-1.23亿".
        if (withUnit && abs >= 100000000) {
            sb.append(round(value / 100000000, 2)).append('亿');
        } else if (withUnit && abs >= 10000) {
            sb.append(round(value / 10000, 2)).append('万');
        } else {
            // A negative decimal counts as 0; 12.345 with decimal 2 gives "12.35".
            sb.append(round(value, Math.max(decimal, 0)));
        }
    }

    private static String round(double value, int decimal) {
        // valueOf uses the double's shortest text, so 2.675 rounds half up to 2.68.
        return BigDecimal.valueOf(value).setScale(decimal, RoundingMode.HALF_UP).toPlainString();
    }
}
