/*
 * Keeps one shared offset between the server clock and the device clock, and derives every reading
 * from it. getCurrentTimeMillis adds the offset when asked to. The calendar helper turns that
 * instant into a default-time-zone Calendar, which the day, session and range checks read. The
 * offset starts at zero, so until setServerTime runs, the server and device readings are equal.
 * Trading days are only Monday to Friday, with no holiday list. The many alias methods delegate to
 * getCurrentTimeMillis, getTradeState, isTradingTime or formatCurrentTime, so changing those four
 * changes every alias.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The clock of the market: the server's time once a reply has set it (the boolean arguments ask for
 * it), else the phone's, and the A-share trading day and sessions derived from it. Session states:
 * {@link #BEFORE_OPEN}, {@link #CALL_AUCTION} (9:15-9:30), {@link #TRADING} (9:30-11:30, 13:00-15:00),
 * {@link #NOON_BREAK}, {@link #CLOSED}.
 */
public final class ClockManager {
    public static final int BEFORE_OPEN = 0;
    public static final int CALL_AUCTION = 1;
    public static final int TRADING = 2;
    public static final int NOON_BREAK = 3;
    public static final int CLOSED = 4;

    /**
     * Created eagerly; the private constructor keeps it the only instance, so the offset is shared
     * across the process.
     */
    private static final ClockManager INSTANCE = new ClockManager();
    /**
     * Server time minus device time in ms, as of the last setServerTime. Volatile, so a value
     * written on one thread is seen by readers on others. Example: server 1,000,500 against device
     * 1,000,000 stores 500, and every later reading adds 500.
     */
    private volatile long serverOffset;
    private volatile boolean serverTimeSet;

    private ClockManager() {
    }

    public static ClockManager getInstance() {
        return INSTANCE;
    }

    /** Takes the server's time from a reply; later readings follow it. */
    public void setServerTime(long serverMillis) {
        // Storing the difference rather than the time lets later readings advance with the device
        // clock. Each call replaces the previous offset entirely.
        serverOffset = serverMillis - System.currentTimeMillis();
        serverTimeSet = true;
    }

    /** Whether a server time has been received. */
    public boolean hasClockState(boolean useServer) {
        // The argument does not change the answer; the flag only turns true after setServerTime.
        return serverTimeSet;
    }

    public boolean hasMarketState(boolean useServer) {
        return hasClockState(useServer);
    }

    // ----- the time

    public long getCurrentTimeMillis(boolean useServer) {
        // With false the offset is ignored; with true and no server time yet, the offset is 0, so
        // the device time comes back.
        return useServer ? System.currentTimeMillis() + serverOffset : System.currentTimeMillis();
    }

    public long getCurrentTimeMillis() {
        return getCurrentTimeMillis(true);
    }

    public long getServerTime(boolean useServer) {
        return getCurrentTimeMillis(useServer);
    }

    public long getServerTime() {
        return getCurrentTimeMillis(true);
    }

    public long getCurrentTime(boolean useServer) {
        return getCurrentTimeMillis(useServer);
    }

    public long getCurrentTime() {
        return getCurrentTimeMillis(true);
    }

    public long getTime(boolean useServer) {
        return getCurrentTimeMillis(useServer);
    }

    public long getTime() {
        return getCurrentTimeMillis(true);
    }

    public long getTimeMillis(boolean useServer) {
        return getCurrentTimeMillis(useServer);
    }

    public long currentTime() {
        return getCurrentTimeMillis(true);
    }

    // ----- formatted

    public String formatCurrentTime(String pattern, boolean useServer) {
        // A new SimpleDateFormat per call means no formatter is shared between threads. The
        // pattern uses the default locale and the default time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(getCurrentTimeMillis(useServer)));
    }

    public String getCurrentTime(String pattern, boolean useServer) {
        return formatCurrentTime(pattern, useServer);
    }

    public String formatDate(String pattern, boolean useServer) {
        return formatCurrentTime(pattern, useServer);
    }

    public String formatNow(String pattern) {
        return formatCurrentTime(pattern, true);
    }

    public String format(String pattern) {
        return formatCurrentTime(pattern, true);
    }

    /** Today as yyyyMMdd. */
    public String getCurrentDate(boolean useServer, boolean unused) {
        // The calendar day of the chosen clock, weekends included; compare getCurrentTradeDate.
        return formatCurrentTime("yyyyMMdd", useServer);
    }

    /** The last trading day up to today (a weekend gives the Friday before), as yyyyMMdd. */
    public String getCurrentTradeDate(boolean useServer, boolean unused) {
        // Steps back a day at a time until a weekday: Saturday steps once to Friday, Sunday twice,
        // and on a weekday the loop does not run.
        Calendar c = calendar(useServer);
        while (!isWeekday(c)) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(c.getTime());
    }

    // ----- trading day and sessions

    public boolean isTradingDay(boolean useServer) {
        return isWeekday(calendar(useServer));
    }

    public boolean isTradeDay(boolean useServer) {
        return isTradingDay(useServer);
    }

    public boolean isAvailable(boolean useServer) {
        return isTradingDay(useServer);
    }

    public boolean isCurrentTradeDate(String date, boolean useServer) {
        // Every non-digit is stripped before comparing, so a dashed yyyy-MM-dd form matches the
        // same as yyyyMMdd. On a weekend the current trade date is the preceding Friday.
        return date != null && date.replaceAll("\\D", "").equals(getCurrentTradeDate(useServer, true));
    }

    /** 1 on a trading day, 0 on other days. */
    public int getTradeDateState(boolean useServer) {
        return isTradingDay(useServer) ? 1 : 0;
    }

    /** The session state of now (see the class comment); CLOSED on other days. */
    public int getTradeState(boolean useServer) {
        // Weekends return CLOSED straight away, so the other states only appear Monday to Friday.
        if (!isTradingDay(useServer)) {
            return CLOSED;
        }
        // Minutes since local midnight. Example: 10:05 gives 605, which is at or past 555 and 570
        // and below 690, so the result is TRADING.
        int m = minuteOfDay(calendar(useServer));
        if (m < 9 * 60 + 15) {
            return BEFORE_OPEN;
        }
        if (m < 9 * 60 + 30) {
            return CALL_AUCTION;
        }
        if (m < 11 * 60 + 30) {
            return TRADING;
        }
        if (m < 13 * 60) {
            return NOON_BREAK;
        }
        // Lower bounds are inclusive: exactly 11:30 (690) is NOON_BREAK, 13:00 (780) is TRADING
        // and 15:00 (900) is CLOSED.
        return m < 15 * 60 ? TRADING : CLOSED;
    }

    public int getTradePeriod(boolean useServer) {
        return getTradeState(useServer);
    }

    public int getTradingPeriod(boolean useServer) {
        return getTradeState(useServer);
    }

    public int getSessionState(boolean useServer) {
        return getTradeState(useServer);
    }

    public int getMarketStatus(boolean useServer) {
        return getTradeState(useServer);
    }

    public int getClockState(boolean useServer) {
        return getTradeState(useServer);
    }

    public int getMarketState(boolean useServer) {
        return getTradeState(useServer);
    }

    /** A trading day between the call auction and the close (9:15-15:00). */
    public boolean isTradingTime(boolean useServer) {
        int s = getTradeState(useServer);
        // Only BEFORE_OPEN and CLOSED are excluded, so the noon break counts as trading time here.
        return s == CALL_AUCTION || s == TRADING || s == NOON_BREAK;
    }

    public boolean isTradeTime(boolean useServer) {
        return isTradingTime(useServer);
    }

    public boolean isTradeTimeValid(boolean useServer) {
        return isTradingTime(useServer);
    }

    public boolean isTradingSession(boolean useServer) {
        return isTradingTime(useServer);
    }

    /** A trading day after the close (15:00). */
    public boolean isAfterMarketClose(boolean useServer) {
        // A weekend gives false even in the evening; exactly 15:00 counts as after the close.
        return isTradingDay(useServer) && minuteOfDay(calendar(useServer)) >= 15 * 60;
    }

    public boolean isAfterTrading(boolean useServer) {
        return isAfterMarketClose(useServer);
    }

    /** hour:minute falls within the trading sessions. */
    public boolean isValidTime(int hour, int minute) {
        // Both ends of each session are inclusive, unlike getTradeState: 11:30 and 15:00 give
        // true, while call-auction times 9:15-9:29 give false. Hour and minute are not
        // range-checked, so 8:90 equals 9:30 and passes.
        int m = hour * 60 + minute;
        return (m >= 9 * 60 + 30 && m <= 11 * 60 + 30) || (m >= 13 * 60 && m <= 15 * 60);
    }

    /**
     * The time falls in the current period of today: since the morning call auction (9:15), the afternoon
     * session (13:00) or the close (15:00), whichever began last; before 9:15 the period is the day so far.
     */
    public boolean isCurrentPeriod(long millis, boolean useServer) {
        Calendar now = calendar(useServer);
        // The given instant is read in the default time zone with no server offset, while now uses
        // the chosen clock.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Only a moment on the same calendar day as now can match.
        if (c.get(Calendar.YEAR) != now.get(Calendar.YEAR) || c.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            return false;
        }
        int m = minuteOfDay(now);
        // Picks the latest boundary already passed. Example: at 14:10 (850) the start is 780, so a
        // time from 13:00 up to now matches, but one at 10:00 does not.
        int start = m >= 15 * 60 ? 15 * 60 : m >= 13 * 60 ? 13 * 60 : m >= 9 * 60 + 15 ? 9 * 60 + 15 : 0;
        // The second test rejects times later than now on the same day.
        return minuteOfDay(c) >= start && millis <= now.getTimeInMillis();
    }

    /** The time's hour is from startHour up to (not including) endHour. */
    public boolean isInRange(long millis, int startHour, int endHour) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Only the hour is compared, so endHour is exclusive at the whole hour: with 9 and 15,
        // 14:59 passes and 15:00 fails.
        int h = c.get(Calendar.HOUR_OF_DAY);
        return h >= startHour && h < endHour;
    }

    /** The time of day is at or after hour:minute. */
    public boolean isInTimeRange(long millis, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Inclusive at exactly hour:minute; seconds are ignored.
        return minuteOfDay(c) >= hour * 60 + minute;
    }

    /** Now is between the two times of day (inclusive). */
    public boolean isInTimeRange(boolean useServer, int h1, int m1, int s1, int h2, int m2, int s2) {
        int now = secondOfDay(calendar(useServer));
        // Both bounds are inclusive to the second. A range whose start is later than its end, such
        // as one spanning midnight, never matches.
        return now >= h1 * 3600 + m1 * 60 + s1 && now <= h2 * 3600 + m2 * 60 + s2;
    }

    public boolean isNowBetween(boolean useServer, int h1, int m1, int s1, int h2, int m2, int s2) {
        return isInTimeRange(useServer, h1, m1, s1, h2, m2, s2);
    }

    /** Now is after the second time of day (the first is the start of the day). */
    public boolean isAfterTime(boolean useServer, int h1, int m1, int s1, int h2, int m2, int s2) {
        // Strictly later: at exactly h2:m2:s2 the result is false.
        return secondOfDay(calendar(useServer)) > h2 * 3600 + m2 * 60 + s2;
    }

    /** Now is before the second time of day (the first is the start of the day). */
    public boolean isBeforeTime(boolean useServer, int h1, int m1, int s1, int h2, int m2, int s2) {
        // Strictly earlier, so the exact second also gives false.
        return secondOfDay(calendar(useServer)) < h2 * 3600 + m2 * 60 + s2;
    }

    /** The time falls in the current trade date (its last trading day up to then, a weekend counting as the Friday before). */
    public boolean isSameTradeDay(long millis, boolean useServer) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // The same weekend walk-back as getCurrentTradeDate, applied to the given instant, so a
        // Saturday or Sunday time maps to its Friday.
        while (!isWeekday(c)) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        // Both sides are rendered through the same yyyyMMdd format and compared as strings.
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(c.getTime()).equals(getCurrentTradeDate(useServer, true));
    }

    public boolean isSameDay(long millis, boolean useServer) {
        Calendar a = calendar(useServer);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(millis);
        // The year check keeps the same day-of-year number in different years apart.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private Calendar calendar(boolean useServer) {
        // A fresh Calendar on each call, so callers can step it (as the walk-back loops do)
        // without touching any shared state.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getCurrentTimeMillis(useServer));
        return c;
    }

    private static boolean isWeekday(Calendar c) {
        int d = c.get(Calendar.DAY_OF_WEEK);
        // Only the weekend is excluded; public holidays count as trading days throughout this
        // class.
        return d != Calendar.SATURDAY && d != Calendar.SUNDAY;
    }

    private static int minuteOfDay(Calendar c) {
        // Uses the 24-hour field, so 13:05 gives 785.
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    private static int secondOfDay(Calendar c) {
        // Seconds since local midnight; 9:30:15 gives 570 * 60 + 15 = 34215.
        return minuteOfDay(c) * 60 + c.get(Calendar.SECOND);
    }
}
