/*
 * Formats, parses and shifts times in milliseconds with SimpleDateFormat in the China locale, and
 * checks a query's start and end dates. checkDateRange returns one of the RANGE_ codes, which
 * getDateRangeMessage turns into the text shown to the user; a string that fails to parse gives 0,
 * the unchanged input or RANGE_BAD_FORMAT.
 */
package unnamed;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates and times: formatting, parsing, day offsets and the check of a query's date range. */
public final class TimeUtil {
    /** checkDateRange results. */
    public static final int RANGE_BAD_FORMAT = 1;
    public static final int RANGE_START_AFTER_END = 2;
    public static final int RANGE_END_IN_FUTURE = 3;
    public static final int RANGE_OK = 5;

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private TimeUtil() {
    }

    public static long currentTime() { return System.currentTimeMillis(); }
    public static long getCurrentTime() { return System.currentTimeMillis(); }

    public static String formatTime(long time, String format) {
        // A new formatter per call, so no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }

    /** The time a string in the format stands for, or 0 when it does not parse. */
    public static long parseTime(String time, String format) {
        if (time == null) return 0;
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The date in another format; the input unchanged when it does not parse. */
    public static String convertFormat(String date, String from, String to) {
        if (date == null) return null;
        try {
            Date d = new SimpleDateFormat(from, Locale.CHINA).parse(date);
            return new SimpleDateFormat(to, Locale.CHINA).format(d);
        } catch (ParseException e) {
            return date;
        }
    }

    /** Today moved by the given number of days, as yyyyMMdd. */
    public static String getOffsetDate(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return formatTime(c.getTimeInMillis(), "yyyyMMdd");
    }

    /** Whole days left until the time, counting a started day; 0 once it has passed. */
    public static int getRemainingDays(long expireTime) {
        long left = expireTime - currentTime();
        // Rounds up: 1 ms left gives 1 day, exactly DAY_MS gives 1, and DAY_MS + 1 gives 2.
        return left <= 0 ? 0 : (int) ((left + DAY_MS - 1) / DAY_MS);
    }

    /** RANGE_OK when both dates parse, the start is not after the end and the end is not after today. */
    public static int checkDateRange(String format, String start, String end) {
        SimpleDateFormat f = new SimpleDateFormat(format, Locale.CHINA);
        // Strict parsing rejects a day 32 or month 13 instead of rolling it into the next month or
        // year.
        f.setLenient(false);
        Date s, e;
        try {
            s = f.parse(start);
            e = f.parse(end);
        } catch (ParseException | NullPointerException ex) {
            return RANGE_BAD_FORMAT;
        }
        if (s.after(e)) return RANGE_START_AFTER_END;
        // With a date-only format the end parses to midnight, so today's date passes while
        // tomorrow's does not.
        if (e.getTime() > currentTime()) return RANGE_END_IN_FUTURE;
        return RANGE_OK;
    }

    public static String getDateRangeMessage(Context context, int result) {
        switch (result) {
            case RANGE_BAD_FORMAT: return "日期格式不正确";
            case RANGE_START_AFTER_END: return "起始日期不能晚于截止日期";
            case RANGE_END_IN_FUTURE: return "截止日期不能晚于今天";
            // RANGE_OK and unknown codes have no message.
            default: return "";
        }
    }
}
