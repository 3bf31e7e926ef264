package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Query ranges of the cleared-stocks page as {end, start} in yyyy-MM-dd, ending today (server time):
 * this month, the last three months (also the default range) and the last half year.
 */
public final class DateRangeHelper {
    private DateRangeHelper() {
    }

    public static String[] getCurrentMonth() {
        Calendar start = today();
        start.set(Calendar.DAY_OF_MONTH, 1);
        // Index 0 is today and index 1 is the 1st of this month.
        return range(start);
    }

    public static String[] getRecentThreeMonths() {
        return monthsBack(3);
    }

    public static String[] getRecentHalfYear() {
        return monthsBack(6);
    }

    public static String[] getDefaultRange() {
        return getRecentThreeMonths();
    }

    /** The empty-list text with its range: "start至end" before the text. */
    public static String buildNoDataTip(String start, String end, String text) {
        // Gives "2024-01-01至2024-03-31" followed by the text; a null text adds nothing.
        return start + "至" + end + (text == null ? "" : text);
    }

    private static String[] monthsBack(int months) {
        Calendar start = today();
        // Calendar clamps the day: three months back from May 31 is the last day of February.
        start.add(Calendar.MONTH, -months);
        return range(start);
    }

    private static String[] range(Calendar start) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Order is {end, start}, and the end is read from the clock again here.
        return new String[]{f.format(today().getTime()), f.format(start.getTime())};
    }

    private static Calendar today() {
        Calendar c = Calendar.getInstance();
        // Both ends use the server clock, so a wrong device clock does not shift the range.
        c.setTimeInMillis(ServerTimeProvider.INSTANCE.getCurrentTime());
        return c;
    }
}
