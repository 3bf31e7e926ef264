/*
 * Derives trading days from the clock alone. Every weekday counts, so a date is found by stepping
 * one day at a time from the current time until a weekday is reached. All results share the
 * yyyyMMdd form and the default time zone that Calendar and SimpleDateFormat use.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Trading days as yyyyMMdd, on the same calendar as ClockManager (Monday to Friday; the app has no
 * holiday list): today's, the next and the previous trading day, and the days an order may run.
 */
public class TradeDayService {
    /** How many trading days ahead getTradeDays lists. */
    static final int DAYS_AHEAD = 20;
    private static final TradeDayService INSTANCE = new TradeDayService();

    public static TradeDayService getInstance() { return INSTANCE; }

    private static Calendar now(boolean useServer) {
        Calendar c = Calendar.getInstance();
        // Takes the time from the clock manager instead of the device clock, passing the flag
        // through to it.
        c.setTimeInMillis(ClockManager.getInstance().getServerTime(useServer));
        return c;
    }

    private static boolean isWeekday(Calendar c) {
        int d = c.get(Calendar.DAY_OF_WEEK);
        return d != Calendar.SATURDAY && d != Calendar.SUNDAY;
    }

    private static String format(Calendar c) {
        // A new formatter per call means calls from different threads never share one
        // SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime());
    }

    public boolean isTradeDay(boolean useServer) { return isWeekday(now(useServer)); }

    public boolean isTradeDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return isWeekday(c);
    }

    /** Today when it is a trading day and today counts, else the next trading day. */
    public String getTradeDay(boolean includeToday) {
        // This always uses server time. On a Saturday, or on a Friday with includeToday false, the
        // loop steps forward to Monday.
        Calendar c = now(true);
        if (!includeToday || !isWeekday(c)) {
            do {
                c.add(Calendar.DAY_OF_MONTH, 1);
            } while (!isWeekday(c));
        }
        return format(c);
    }

    /** The latest trading day before today. */
    public String getLastTradingDay(boolean useServer) {
        Calendar c = now(useServer);
        // Starts one day back, so a Monday gives the previous Friday and a Wednesday gives
        // Tuesday.
        do {
            c.add(Calendar.DAY_OF_MONTH, -1);
        } while (!isWeekday(c));
        return format(c);
    }

    /** The current trading date: today, or the last trading day before a weekend. */
    public String getTradeDate(boolean useServer) { return ClockManager.getInstance().getCurrentTradeDate(useServer, true); }

    /** Today (when a trading day) and the next trading days. */
    public List<String> getTradeDays() {
        List<String> days = new ArrayList<>();
        Calendar c = now(true);
        // Counts only the weekdays added, so the list always has DAYS_AHEAD entries. A run that
        // starts on a Saturday begins with Monday.
        while (days.size() < DAYS_AHEAD) {
            if (isWeekday(c)) days.add(format(c));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The calendar is computed, so there is nothing to load. */
    public void loadTradeDays() {
    }
}
