/*
 * Parsing goes through two helpers at the bottom: parseOrNull parses strictly in the default
 * locale after trimming, and parseDigits strips non-digits and reads the first eight as yyyyMMdd.
 * Formatting builds a new SimpleDateFormat on every call, in the default locale and time zone, so
 * no formatter object is shared. Most public methods are aliases that delegate to one worker each,
 * so a change to a worker reaches all its aliases. Failures never throw: parse methods give 0 or
 * -1, converters give the input back, and checks give a code.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for query pages: formatting, parsing and converting between patterns, offsets, and the
 * checks of a query's date range. A check returns {@link #VALID} (5) when the range may be queried,
 * else a code that the matching message method turns into a hint.
 */
public final class DateUtils {
    /**
     * Four names for the same dashed pattern; DAY below is the compact form that offsets and
     * parseDigits use.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String defaultFormat = "yyyy-MM-dd";
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd";
    private static final String DAY = "yyyyMMdd";
    /**
     * A fixed 24-hour day: adding multiples of it moves by exact hours, not by calendar days.
     */
    private static final long DAY_MS = 86400000L;

    /** Check codes. */
    public static final int INVALID_DATE = 1;
    public static final int START_AFTER_END = 2;
    public static final int AFTER_TODAY = 3;
    public static final int OUT_OF_RANGE = 4;
    public static final int VALID = 5;

    /**
     * Static helpers only; no instances.
     */
    private DateUtils() {
    }

    // ----- now

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return now();
    }

    public static long getCurrentTime() {
        return now();
    }

    public static long currentTimeMillis() {
        return now();
    }

    public static long getCurrentTimeMillis() {
        return now();
    }

    public static long today() {
        // The current instant, not midnight; startOfDay(today()) gives the day's start.
        return now();
    }

    // ----- formatting

    public static String format(long millis, String pattern) {
        // A new formatter per call, using the default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String format(Long millis, String pattern) {
        // A null Long gives an empty string instead of a date.
        return millis == null ? "" : format(millis.longValue(), pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatTime(Long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    /** A two-digit field, as in "09". */
    public static String padTwoDigits(int value) {
        // Negative values are not padded: -3 stays "-3", and 123 stays "123".
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /** A date from a date picker (month counted from 0). */
    public static String formatDate(int year, int month, int day, String pattern) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight and not the current time of
        // day.
        c.clear();
        // The Calendar is lenient, so month 12 rolls into January of the next year.
        c.set(year, month, day);
        return format(c.getTimeInMillis(), pattern);
    }

    public static String toDateString(int year, int month, int day, String pattern) {
        return formatDate(year, month, day, pattern);
    }

    public static String formatPickerDate(int year, int month, int day, String pattern) {
        return formatDate(year, month, day, pattern);
    }

    public static String buildDateString(int year, int month, int day, String pattern) {
        return formatDate(year, month, day, pattern);
    }

    public static String formatPickedDate(int year, int month, int day) {
        return formatDate(year, month, day, DATE_PATTERN);
    }

    /** A time as the server sends it ("93000" or "093000") shown as "09:30:00". */
    public static String formatTime(String time) {
        if (time == null) {
            return "";
        }
        // Non-digits are dropped first, so "9:30:00" also gives "09:30:00"; more than six digits
        // returns the text unchanged.
        String digits = time.replaceAll("\\D", "");
        if (digits.isEmpty() || digits.length() > 6) {
            return time;
        }
        while (digits.length() < 6) {
            // Left padding: "93000" becomes "093000".
            digits = "0" + digits;
        }
        return digits.substring(0, 2) + ":" + digits.substring(2, 4) + ":" + digits.substring(4, 6);
    }

    // ----- parsing

    /** Millis of the text in the pattern, or 0 when it does not parse. */
    public static long parseToMillis(String text, String pattern) {
        Date d = parseOrNull(text, pattern);
        // 0 doubles as failure, so callers test for 0.
        return d == null ? 0 : d.getTime();
    }

    public static long parseDate(String text, String pattern) {
        return parseToMillis(text, pattern);
    }

    public static long parse(String text, String pattern) {
        return parseToMillis(text, pattern);
    }

    /**
     * Millis of a date written with digits (yyyyMMdd, also yyyy-MM-dd and so on): at its start for
     * type 0, at its end for any other type; 0 when it does not parse.
     */
    public static long getTimestamp(String date, int type) {
        Date d = parseDigits(date);
        if (d == null) {
            return 0;
        }
        // The end of the day is its last millisecond: start plus 86399999.
        return type == 0 ? d.getTime() : d.getTime() + DAY_MS - 1;
    }

    public static long parse(String date, int type) {
        return getTimestamp(date, type);
    }

    public static long parseToMillis(String date, int type) {
        return getTimestamp(date, type);
    }

    public static long parseTime(String date, int type) {
        return getTimestamp(date, type);
    }

    /** The day before the date (yyyyMMdd), as yyyyMMdd: the end of the year window before one starting then. */
    public static String getPreviousDay(String date) {
        Date d = parseDigits(date);
        if (d == null) {
            // An unreadable date comes back unchanged.
            return date;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Calendar handles month and year boundaries, so the day before the 1st is the previous
        // month's last day.
        c.add(Calendar.DAY_OF_MONTH, -1);
        return format(c.getTimeInMillis(), DAY);
    }

    /** Millis of the date plus the days. */
    public static long offsetDate(String date, int days) {
        // The days are multiplied by a long, so large offsets do not overflow int.
        return getTimestamp(date, 0) + days * DAY_MS;
    }

    public static Long addDays(String date, int days) {
        return offsetDate(date, days);
    }

    /** The value of a Calendar field (month from 0) of the text in the pattern; -1 if it does not parse. */
    public static int getDateField(String text, String pattern, int field) {
        Date d = parseOrNull(text, pattern);
        if (d == null) {
            return -1;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Month fields count from 0, as Calendar does.
        return c.get(field);
    }

    /** Day of the week of the date, Monday 1 to Sunday 7; -1 if it does not parse. */
    public static int getWeekDay(String pattern, String text) {
        int day = getDateField(text, pattern, Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday 1 to Saturday 7; example: Sunday (1+5)%7+1 = 7, Monday (2+5)%7+1
        // = 1, Saturday (7+5)%7+1 = 6.
        return day < 0 ? -1 : (day + 5) % 7 + 1;
    }

    /** A day from Monday to Friday. */
    public static boolean isTradeDate(String date, boolean unused) {
        // The boolean is ignored; stripping non-digits lets dashed input pass, and only the
        // weekday is checked, not holidays.
        int day = getWeekDay(DAY, digitsOf(date));
        return day >= 1 && day <= 5;
    }

    public static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Clears hour, minute, second and millisecond in the local time zone.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // ----- converting between patterns

    /** The text, read in one pattern, written in another; the text itself when it does not parse. */
    public static String convertFormat(String text, String from, String to) {
        Date d = parseOrNull(text, from);
        // A null text gives an empty string rather than null.
        return d == null ? (text == null ? "" : text) : format(d.getTime(), to);
    }

    public static String convertDate(String text, String from, String to) {
        return convertFormat(text, from, to);
    }

    public static String convert(String text, String from, String to) {
        return convertFormat(text, from, to);
    }

    public static String convertDateFormat(String text, String from, String to) {
        return convertFormat(text, from, to);
    }

    public static String formatDate(String text, String from, String to) {
        return convertFormat(text, from, to);
    }

    public static String reformatDate(String text, String from, String to) {
        return convertFormat(text, from, to);
    }

    public static String toFormattedDate(String text, String from, String to) {
        return convertFormat(text, from, to);
    }

    /** A date written with digits (as yyyyMMdd or yyyyMM) shown in the pattern. */
    public static String formatDate(String date, String pattern) {
        String digits = digitsOf(date);
        if (digits.length() == 6) {
            // Six digits are taken as yyyyMM and read as the month's first day.
            digits += "01";
        }
        Date d = parseDigits(digits);
        return d == null ? (date == null ? "" : date) : format(d.getTime(), pattern);
    }

    public static String formatDate(String date, String pattern, boolean unused) {
        return formatDate(date, pattern);
    }

    public static String normalizeDate(String date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String reformat(String date, String pattern) {
        return formatDate(date, pattern);
    }

    /** A month "yyyyMM" as "yyyy-MM". */
    public static String formatMonth(String month) {
        String digits = digitsOf(month);
        // Fewer than six digits returns the input as it came, even null.
        return digits.length() >= 6 ? digits.substring(0, 4) + "-" + digits.substring(4, 6) : month;
    }

    // ----- offsets, as yyyyMMdd

    /** Today plus the days (negative for days before), as yyyyMMdd. */
    public static String daysAgo(int days) {
        // Steps of 24 hours from now, written in the local time zone.
        return format(now() + days * DAY_MS, DAY);
    }

    public static String getOffsetDate(int days) {
        return daysAgo(days);
    }

    public static String getDateAfterDays(int days) {
        return daysAgo(days);
    }

    /** The date (yyyyMMdd) moved by the months. */
    public static String offsetMonths(String date, int months) {
        Date d = parseDigits(date);
        if (d == null) {
            return date;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Calendar.add clamps the day, so the 31st moved into a 30-day month lands on the 30th.
        c.add(Calendar.MONTH, months);
        return format(c.getTimeInMillis(), DAY);
    }

    /** The start of a year's query that ends on the date: one year before it, as yyyyMMdd. */
    public static String getYearBefore(String endDate) {
        // Twelve calendar months back, not 365 days.
        return offsetMonths(endDate, -12);
    }

    public static String toFirstDayOfMonth(String date) {
        String digits = digitsOf(date);
        // Keeps the first six digits and forces day 01; the result is digits only, even for dashed
        // input.
        return digits.length() >= 6 ? digits.substring(0, 6) + "01" : date;
    }

    public static String getMonthStart(String month) {
        return toFirstDayOfMonth(month);
    }

    public static String getMonthEnd(String month) {
        Date d = parseDigits(toFirstDayOfMonth(month));
        if (d == null) {
            // An unreadable month comes back unchanged.
            return month;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // getActualMaximum gives 28 to 31 depending on the month and leap year.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(c.getTimeInMillis(), DAY);
    }

    /** The default query range: one month ago to today, as yyyyMMdd. */
    public static String[] getDefaultDates() {
        String end = format(now(), DAY);
        // One calendar month back from today, not 30 days.
        return new String[]{offsetMonths(end, -1), end};
    }

    // ----- comparing

    public static int getDaysBetween(Date start, Date end) {
        // Both ends are cut to midnight first, so times of day do not count; an end before the
        // start gives a negative count.
        return (int) ((startOfDay(end.getTime()) - startOfDay(start.getTime())) / DAY_MS);
    }

    /** -1, 0 or 1 as the first day is before, the same as or after the second. */
    public static int compareDay(Date a, Date b) {
        // Only the day is compared; times of day are cut off first.
        return Long.compare(startOfDay(a.getTime()), startOfDay(b.getTime()));
    }

    public static boolean isToday(String date, boolean unused) {
        long t = getTimestamp(date, 0);
        // The t != 0 test rejects a date that did not parse.
        return t != 0 && startOfDay(now()) == t;
    }

    /** The clock is past hour:minute (or at it, when inclusive). */
    public static boolean isAfter(int hour, int minute, boolean inclusive) {
        Calendar c = Calendar.getInstance();
        // Minutes since midnight: 9:15 is 555, so the call auction checks compare against 555 and
        // 565.
        int nowMinutes = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        int at = hour * 60 + minute;
        return inclusive ? nowMinutes >= at : nowMinutes > at;
    }

    /** The call auction has opened (9:15). */
    public static boolean isAfterBidStart() {
        return isAfter(9, 15, true);
    }

    /** The call auction has closed (9:25). */
    public static boolean isAfterBidEnd() {
        return isAfter(9, 25, true);
    }

    /** The first date is not after the second (both in the pattern). */
    public static boolean isNotAfter(String pattern, String first, String second) {
        Date a = parseOrNull(first, pattern);
        Date b = parseOrNull(second, pattern);
        // Either date failing to parse gives false.
        return a != null && b != null && !a.after(b);
    }

    public static boolean compareDate(String pattern, String first, String second) {
        return isNotAfter(pattern, first, second);
    }

    /**
     * Checks a query range: both dates parse, start is not after end, end is not after today and, when
     * maxDays is positive, the range spans at most that many days.
     */
    public static int checkDateRange(String pattern, String start, String end, int maxDays) {
        Date s = parseOrNull(start, pattern);
        Date e = parseOrNull(end, pattern);
        if (s == null || e == null) {
            return INVALID_DATE;
        }
        // Checks run in order and the first failure wins: a start after the end is reported as 2
        // even if the end is also after today.
        if (s.after(e)) {
            return START_AFTER_END;
        }
        // Compared by day, so an end date of today passes whatever its time.
        if (startOfDay(e.getTime()) > startOfDay(now())) {
            return AFTER_TODAY;
        }
        // The count is the day difference, so equal dates give 0; with maxDays 30, a range whose
        // ends are 30 days apart passes and 31 fails.
        if (maxDays > 0 && getDaysBetween(s, e) > maxDays) {
            return OUT_OF_RANGE;
        }
        return VALID;
    }

    public static int checkDateRange(String pattern, String start, String end) {
        // -1 turns off the span limit.
        return checkDateRange(pattern, start, end, -1);
    }

    public static int diffDays(String pattern, String start, String end, int maxDays) {
        return checkDateRange(pattern, start, end, maxDays);
    }

    public static int getDayDiff(String pattern, String start, String end) {
        return checkDateRange(pattern, start, end, -1);
    }

    public static int compareDates(String pattern, String start, String end) {
        return checkDateRange(pattern, start, end, -1);
    }

    public static int compareDateRange(String pattern, String start, String end) {
        return checkDateRange(pattern, start, end, -1);
    }

    public static int checkTimeRange(String pattern, String start, String end) {
        return checkDateRange(pattern, start, end, -1);
    }

    /** Checks one date: it parses and is not after today. */
    public static int checkDate(String pattern, String date) {
        Date d = parseOrNull(date, pattern);
        if (d == null) {
            return INVALID_DATE;
        }
        // Only the day matters, so any time today is VALID.
        return startOfDay(d.getTime()) > startOfDay(now()) ? AFTER_TODAY : VALID;
    }

    /** The hint for a check code; empty for VALID. */
    public static String getErrorMessage(Context context, int code) {
        // The Context is unused; each code maps to a fixed Chinese text, and VALID or any unknown
        // code gives the empty string.
        switch (code) {
            case INVALID_DATE:
                return "日期格式不正确";
            case START_AFTER_END:
                return "起始日期不能晚于结束日期";
            case AFTER_TODAY:
                return "查询日期不能晚于今天";
            case OUT_OF_RANGE:
                return "查询日期范围过大";
            default:
                return "";
        }
    }

    public static String getRangeTip(Context context, int code) {
        return getErrorMessage(context, code);
    }

    public static String describeDays(Context context, int code) {
        return getErrorMessage(context, code);
    }

    public static String getDateErrorTip(Context context, int code) {
        return getErrorMessage(context, code);
    }

    public static String getCheckResultMessage(Context context, int code) {
        return getErrorMessage(context, code);
    }

    public static String getTimeRangeNotice(Context context, int code) {
        return getErrorMessage(context, code);
    }

    public static String getDateRangeMessage(Context context, int code) {
        return getErrorMessage(context, code);
    }

    // ----- helpers

    private static Date parseOrNull(String text, String pattern) {
        // Empty or null text, or a null pattern, gives null without reaching the parser.
        if (TextUtils.isEmpty(text) || pattern == null) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.getDefault());
        // Strict parsing rejects values such as month 13 instead of rolling them over; the trim
        // drops surrounding spaces.
        f.setLenient(false);
        try {
            return f.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static String digitsOf(String text) {
        // Null becomes empty, so callers can test the length directly.
        return text == null ? "" : text.replaceAll("\\D", "");
    }

    private static Date parseDigits(String text) {
        String digits = digitsOf(text);
        // Fewer than eight digits gives null; longer input such as yyyyMMddHHmmss is read by its
        // first eight digits only.
        return digits.length() < 8 ? null : parseOrNull(digits.substring(0, 8), DAY);
    }
}
