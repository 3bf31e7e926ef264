package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates of the yidong pages: record times (epoch seconds as text) and calendar days against today (the app clock). */
public final class DateFormatUtils {
    private DateFormatUtils() {}

    /** A record time (epoch seconds as text) plus offsetSeconds, in the pattern; "" when the text is no number. */
    public static String format(String timeSeconds, int offsetSeconds, String pattern) {
        try {
            // Adds in long before multiplying by 1000, so large times don't overflow; "60" with
            // offset 30 gives 90000 ms.
            long millis = (Long.parseLong(timeSeconds.trim()) + offsetSeconds) * 1000L;
            // Formats in the device's time zone; a bad pattern throws IllegalArgumentException,
            // which isn't caught.
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /** Same as format. */
    public static String formatTime(String timeSeconds, int offsetSeconds, String pattern) {
        return format(timeSeconds, offsetSeconds, pattern);
    }

    public static TradeDate getToday() { return new TradeDate(ClockManager.getInstance().getTime()); }

    /** Today's day of the month. */
    public static int getCurrentDay() { return getToday().getDay(); }

    /** A day after today can't be picked. */
    public static boolean isUnavailable(TradeDate date) { return date == null || getToday().isBefore(date); }

    /** Saturdays and Sundays: no trading. */
    public static boolean isHoliday(TradeDate date) {
        // Public holidays on weekdays are not counted; a null or invalid date is not a holiday.
        if (date == null || !date.isValid()) return false;
        int weekday = date.toCalendar().get(Calendar.DAY_OF_WEEK);
        return weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY;
    }

    /** A day before today. */
    public static boolean isHistory(TradeDate date) { return date != null && date.isBefore(getToday()); }

    /** A month can be shown once it has begun. */
    public static boolean isSelectable(TradeDate month) {
        if (month == null || !month.isValid()) return false;
        TradeDate today = getToday();
        // The day is ignored: the current month counts as selectable from its first day.
        return month.getYear() < today.getYear() || (month.getYear() == today.getYear() && month.getMonth() <= today.getMonth());
    }

    /** Points the calendar at the date's day. */
    public static void setCalendarDate(Calendar calendar, TradeDate date) {
        // getMonth is passed as Calendar's month, which counts from 0 (January is 0), as
        // shiftMonth also builds it.
        if (calendar != null && date != null && date.isValid()) calendar.set(date.getYear(), date.getMonth(), date.getDay());
    }

    /** The first day of the month before the date's; null for none. */
    public static TradeDate getPreviousMonth(TradeDate date) { return shiftMonth(date, -1); }

    /** The first day of the month after the date's; null for none. */
    public static TradeDate getNextMonth(TradeDate date) { return shiftMonth(date, 1); }

    private static TradeDate shiftMonth(TradeDate date, int months) {
        if (date == null || !date.isValid()) return null;
        Calendar c = date.toCalendar();
        // Day 1 before adding, so the month moves by exactly the given count whatever the start
        // day.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, months);
        // The year rolls over: month 0 minus one gives month 11 of the year before.
        return new TradeDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
    }
}
