package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import org.json.JSONObject;

/**
 * Helpers of the condition-order pages: the choices they remember (saveValue / getSavedValue by a
 * small key: 5/6 buy/sell price index, 7 money mode, 8 sell flag, 9 confirm choice), a random
 * example index, two-digit time parts, today's date (by the server clock when asked) and the weekday
 * of a date. Members whose job the callers do not show (request JSON, market and price-type texts)
 * keep neutral values.
 */
public class DateFormatter {
    private static final String PREFS = "condition_order_choices";
    private static final Random RANDOM = new Random();

    private static SharedPreferences prefs() {
        Context c = AppContextHolder.getContext();
        // Null until an application context is held; then saving does nothing and reading gives
        // -1, or 0 with a limit.
        return c == null ? null : c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveValue(int key, int value) {
        SharedPreferences p = prefs();
        // Keys are stored as "k" plus the number, so key 5 is "k5". apply() writes to disk in the
        // background, but a read right after it already sees the value.
        if (p != null) p.edit().putInt("k" + key, value).apply();
    }

    /**
     * The saved value of a key. With a positive limit it is an index into a list of that length:
     * 0 when none was saved or it is out of range; else the saved value, or -1 when none was saved.
     */
    public static int getSavedValue(int key, int limit) {
        SharedPreferences p = prefs();
        int v = p == null ? -1 : p.getInt("k" + key, -1);
        // With limit 3, a saved 3 or a missing -1 both give 0, so the result is always a usable
        // index. A limit of 0 or less lets -1 through.
        if (limit > 0 && (v < 0 || v >= limit)) return 0;
        return v;
    }

    public static int getSelectedIndex(int key, int length) { return getSavedValue(key, length); }

    public static void saveSelectedIndex(int key, int index) { saveValue(key, index); }

    /** A random index below length (0 when the list is empty); the key names the list. */
    public static int randomIndex(int key, int length) { return length > 0 ? RANDOM.nextInt(length) : 0; }

    /** "5" becomes "05"; longer or empty texts stay. */
    public static String padDigits(String s) { return s != null && s.length() == 1 ? "0" + s : s; }

    /** Now in the pattern, by the server clock when useServer. */
    public static String formatCurrentTime(boolean useServer, String pattern) {
        // Locale.CHINA keeps month and weekday names the same whatever the device language is.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ClockManager.getInstance().getCurrentTimeMillis(useServer)));
    }

    public static String getToday(boolean useServer, String pattern) { return formatCurrentTime(useServer, pattern); }

    /** The weekday (" 周六") of a date written in the pattern, shown after the date; "" when it does not parse. */
    public static String convertFormat(String date, String pattern) {
        try {
            Date d = new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
            // "EEE" in Locale.CHINA gives the short Chinese weekday. The leading space separates
            // it from the date it follows.
            return d == null ? "" : " " + new SimpleDateFormat("EEE", Locale.CHINA).format(d);
        } catch (ParseException e) {
            return "";
        }
    }

    /** A price with up to three decimals (trailing zeros dropped, at least two kept); "--" for none. */
    public static String formatPrice(Double price) {
        if (price == null || price.isNaN()) return "--";
        // HALF_UP at three places turns 1.23456 into 1.235. BigDecimal.valueOf goes through the
        // double's text, so 0.1 stays 0.1.
        java.math.BigDecimal v = java.math.BigDecimal.valueOf(price).setScale(3, java.math.RoundingMode.HALF_UP);
        String t = v.stripTrailingZeros().toPlainString();
        int dot = t.indexOf('.');
        // 100 strips to "100" (toPlainString, not "1E+2") and becomes "100.00"; 1.5 becomes
        // "1.50"; 1.235 stays.
        return dot < 0 ? t + ".00" : t.length() - dot - 1 < 2 ? t + "0" : t;
    }
    /** A market id as the condition-order request names it: the exchange code (SH, SZ, BJ, HK, US; "" for others). The server's own form is not shown. */
    public static String formatMarket(String market) { return MarketUtils.getMarketCode(market); }

    /** A date and time as the auto-apply requests send it; the server's pattern is not shown (yyyy-MM-dd HH:mm:ss assumed). "" for none. */
    public static String format(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /**
     * Copies the buy/sell tab into the order request, in the codes the confirm page reads (entrust type 1 buy / 2 sell;
     * quantity type "3" money as the amount, "2" shares as the volume). False, with the input hint shown, when the input
     * is not a positive number; false when either side is missing.
     */
    public static boolean validateTrade(Context ctx, PlaceOrderData data, TradeRequest request) {
        if (data == null || request == null) return false;
        double value;
        try {
            // parseDouble throws on null as well as on text that is not a number. Both count as 0
            // and fail the check below.
            value = Double.parseDouble(data.getInputValue());
        } catch (RuntimeException e) {
            value = 0;
        }
        // Written as !(value > 0) so that "NaN", which parses, also fails.
        if (!(value > 0)) {
            if (ctx != null) {
                android.widget.Toast.makeText(ctx, data.isMoneyMode() ? com.evtanix.plat.android.R.string.new_order_place_money_hint
                        : com.evtanix.plat.android.R.string.new_order_place_number_hint, android.widget.Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        // Reached only with a positive value. On any false return the request is left untouched.
        request.setEntrustType(data.isBuy() ? 1 : 2);
        request.setQuantityType(data.isMoneyMode() ? "3" : "2");
        // Only one of amount and volume is set; the other keeps what the request already held.
        if (data.isMoneyMode()) request.setAmount(value); else request.setVolume(value);
        return true;
    }
    public static String getPriceTypeText(String p0) { return null; }
    /** A condition-order request's text: the JSON as it is. What the two account flags change in it is not shown. */
    public static String buildRequestJson(JSONObject json, boolean p1, boolean p2) { return json == null ? null : json.toString(); }
    public static String formatRequest(JSONObject json, boolean p1, boolean p2) { return buildRequestJson(json, p1, p2); }
}
