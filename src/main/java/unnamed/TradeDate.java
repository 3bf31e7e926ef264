package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A day of the market-movement (yidong) calendar. An empty TradeDate is a padding cell before day 1
 * and is not valid; a real one holds year, month (Calendar's, 0-based) and day. hasData marks a day
 * that has records; unavailable a day that can't be picked.
 */
public class TradeDate {
    public boolean hasData;
    public boolean unavailable;
    private final boolean valid;
    private final int year;
    private final int month;
    private final int day;

    /** A padding cell. */
    public TradeDate() {
        valid = false;
        // Padding cells hold zeros, so only valid tells them apart from a real date.
        year = month = day = 0;
    }

    public TradeDate(int year, int month, int day) {
        valid = true;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** The day holding the given time (milliseconds). */
    public TradeDate(long millis) {
        // The day is read in the device's default time zone.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        valid = true;
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    public boolean isValid() { return valid; }
    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }

    public void markUnavailable() { unavailable = true; }

    /** This day at midnight, as a Calendar. */
    public Calendar toCalendar() {
        Calendar c = Calendar.getInstance();
        // clear() drops the time of day and milliseconds, so the result is exactly midnight.
        c.clear();
        c.set(year, month, day);
        return c;
    }

    /** The day in a SimpleDateFormat pattern ("yyyyMMdd", "MMdd"...); null for a padding cell. */
    public String format(String pattern) {
        return valid ? new SimpleDateFormat(pattern, Locale.CHINA).format(toCalendar().getTime()) : null;
    }

    public boolean isSameDay(TradeDate other) {
        // A padding cell on either side makes both this and isBefore false.
        return other != null && valid && other.valid && year == other.year && month == other.month && day == other.day;
    }

    /** Whether this day comes before the other. */
    public boolean isBefore(TradeDate other) {
        return other != null && valid && other.valid && key() < other.key();
    }

    /**
     * month is under 12 and day under 32, so this key grows strictly with the date. For example,
     * year 2024, month 0, day 5 gives (24288 * 32) + 5 = 777221.
     */
    private int key() { return (year * 12 + month) * 32 + day; }
}
