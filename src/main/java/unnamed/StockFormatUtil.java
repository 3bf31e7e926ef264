package unnamed;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.Locale;

/** Shows a change percent ("3.2", "-1.05%", ...) as "+3.20%" and picks its rise/fall colour. */
public final class StockFormatUtil {
    private StockFormatUtil() {
    }

    /**
     * Strips spaces and every '%' before parsing. Null or unparseable text gives null, which shows
     * as "--" or in grey.
     */
    private static Double parse(String percent) {
        if (percent == null) {
            return null;
        }
        try {
            return Double.parseDouble(percent.trim().replace("%", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "--" when not a number; with sign, a rise gets a "+". */
    public static String formatPercent(String percent, boolean withSign) {
        Double v = parse(percent);
        if (v == null) {
            return "--";
        }
        // Locale.US keeps the decimal point a dot. Example: "3.2" with sign gives "+3.20%",
        // "-1.05%" gives "-1.05%", and zero gets no "+".
        return String.format(Locale.US, (withSign && v > 0 ? "+" : "") + "%.2f%%", v);
    }

    public static int getPercentColor(String percent) {
        Double v = parse(percent);
        int res = v == null || v == 0 ? R.color.gray_999999 : v > 0 ? R.color.red_E93030 : R.color.green_009900;
        return ThemeUtils.getColor(HexinApplication.getInstance(), res);
    }
}
