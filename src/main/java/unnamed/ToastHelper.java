package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.Locale;

/** Toasts and the number and date texts of the forecast and form-stock pages. */
public final class ToastHelper {
    /**
     * The curve kind of the forecast pages: drawn in the simple mode and fed by its page, so the
     * curve view sends no request of its own. ColorTable holds no such kind; it takes the number
     * after CurveTypeChecker's (the real one is not known).
     */
    public static final int RID_FORECAST = CurveTypeChecker.RID_FORM_STOCK + 1;

    private ToastHelper() {
    }

    /** A curve page's root configuration; the configuration tables are not in the tree, so it is named by the page's rid alone. */
    public static Object getRootConfig(int rid) {
        // Boxes the rid, so two configs are equal exactly when their rids match.
        return Integer.valueOf(rid);
    }

    /** Bars of history a forecast page shows by default (ForecastStockPage asks for predictDay + 120). */
    private static final int HISTORY_DAYS = 120;

    /** The bars start (inclusive) to end of the packet's curve, as a packet of its own over the same data. */
    public static JetonDataPacket sliceData(JetonDataPacket bean, int start, int end) {
        if (bean == null) return null;
        // Built from bean's data block and stock info; start and end go to setRange unchanged.
        JetonDataPacket part = new JetonDataPacket(bean.getDataBlock(), bean.getStockInfo());
        part.setRange(start, end);
        return part;
    }

    /** The time axis' weights: the history part (this) against the prediction part (getNextEndX). */
    public static double getNextStartX(int predictDay) {
        // predictDay is ignored; the history weight is always 120.
        return HISTORY_DAYS;
    }

    public static double getNextEndX(int predictDay) {
        return predictDay;
    }

    /** The width of the history curve: its share of the page beside predictDay bars of prediction. */
    public static int getCurveWidth(int predictDay, int width) {
        // Example: width 1000 and predictDay 30 give 1000 * 120 / 150 = 800. A negative predictDay
        // counts as 0, giving the full width; the cast truncates.
        return (int) (width * (double) HISTORY_DAYS / (HISTORY_DAYS + Math.max(0, predictDay)));
    }

    /** The stock of a forecast model, for the curve pages; null for no model. */
    public static com.evtanix.app.event.struct.EQBasicStockInfo createStockInfo(
            com.evtanix.android.view.forecast.forecast.DataParse.ForecastStockModel model) {
        return model == null ? null : new com.evtanix.app.event.struct.EQBasicStockInfo(model.getStockName(),
                model.getStockCode(), model.getMarketId());
    }

    public static boolean isSpecialCurve(int rid) {
        return rid == RID_FORECAST;
    }

    public static ToastUtil2 makeText(Context context, String text, int duration) {
        return ToastUtil2.makeText(context, text, duration);
    }

    /** A toast at the gravity, moved down by yOffset. */
    public static ToastUtil2 makeTextWithGravity(Context context, String text, int duration, int gravity, int yOffset) {
        return ToastUtil2.makeText(context, text, duration, ToastUtil2.TYPE_PLAIN, gravity, yOffset);
    }

    public static void showToast(Context context, String text) {
        // A null context or empty text shows nothing. 2000 ms gives a short toast, since
        // ToastUtil2 goes long only above 2000.
        if (context != null && !TextUtils.isEmpty(text)) makeText(context, text, 2000).show();
    }

    public static void showToast(Context context, int resId) {
        // A null context returns before getString, so it cannot throw here.
        if (context != null) showToast(context, context.getString(resId));
    }

    public static void show(Context context, int resId) { showToast(context, resId); }

    private static Double parse(String s) {
        if (s == null) return null;
        try {
            // Trims and drops every '%', so "12.5%" parses as 12.5. Java also accepts "NaN" and
            // "Infinity"; any other bad text gives null.
            return Double.parseDouble(s.trim().replace("%", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Two decimals; "--" for a value that is not a number. */
    public static String formatNumber(String value) {
        Double d = parse(value);
        // Locale.CHINA keeps '.' as the decimal point whatever the device locale; "3.14159" gives
        // "3.14".
        return d == null ? "--" : String.format(Locale.CHINA, "%.2f", d);
    }

    /** A percentage with its sign, "+1.23%"; "--" for a value that is not a number. */
    public static String formatGain(String value) {
        Double d = parse(value);
        // Example: "1.234" gives "+1.23%", "-0.5" gives "-0.50%", "0" gives "+0.00%".
        return d == null ? "--" : String.format(Locale.CHINA, "%+.2f%%", d);
    }

    private static String percent(String value) {
        Double d = parse(value);
        // The value is already a percent: "12.5" and "12.5%" both give "12.50%".
        return d == null ? "--" : String.format(Locale.CHINA, "%.2f%%", d);
    }

    public static String formatProbability(String value) { return percent(value); }
    public static String formatSimilarity(String value) { return percent(value); }
    public static String formatAccuracyRate(String value) { return percent(value); }

    /** Red for a gain, green for a loss, grey otherwise. */
    public static int getGainColor(Context context, String value) {
        Double d = parse(value);
        // Null is tested before unboxing, so it cannot throw; -0.0 counts as zero.
        int res = d == null || d == 0 ? R.color.gray_999999 : d > 0 ? R.color.red_E93030 : R.color.green_009900;
        return ThemeManager.getColor(context, res);
    }

    /** A date given as yyyyMMdd (or as a time in milliseconds) written yyyy-MM-dd. */
    public static String formatDate(String date) {
        // Null gives an empty string.
        if (date == null) return "";
        String d = date.trim();
        // Eight digits are split 4/2/2 without checking that they form a real date.
        if (d.matches("\\d{8}")) return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6);
        // Ten digits are taken as seconds and scaled to milliseconds; 11 to 13 as milliseconds.
        // Other text comes back trimmed but unchanged.
        if (d.matches("\\d{10,13}")) {
            long t = Long.parseLong(d);
            return TimeUtil.formatTime(d.length() == 10 ? t * 1000 : t, "yyyy-MM-dd");
        }
        return d;
    }
}
