package unnamed;

import com.solnedex.calendar.component.CalendarAttr;
import com.solnedex.calendar.model.CalendarDate;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** Month lengths and week starts for the calendar views (months 1 to 12, rolling over). */
public final class CalendarUtils {
    /**
     * Month lengths are keyed year * 100 + month, so 2024 and 2 give 202402. The cache is guarded
     * by the class lock in getDaysInMonth and release.
     */
    private static final Map<Integer, Integer> DAYS_IN_MONTH = new HashMap<>();

    private CalendarUtils() {
    }

    private static Calendar firstOf(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // Reading a field makes Calendar normalise now, so month 13 is already January of the next
        // year before callers read from it or set on it.
        c.get(Calendar.YEAR);
        return c;
    }

    public static synchronized int getDaysInMonth(int year, int month) {
        int key = year * 100 + month;
        Integer days = DAYS_IN_MONTH.get(key);
        if (days == null) {
            days = firstOf(year, month).getActualMaximum(Calendar.DAY_OF_MONTH);
            DAYS_IN_MONTH.put(key, days);
        }
        return days;
    }

    /** How many cells of the first week row come before day 1 of the month. */
    public static int getFirstDayOffset(int year, int month, CalendarAttr.WeekArrayType firstDayOfWeek) {
        int weekday = firstOf(year, month).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY; // 0 = Sunday
        // Monday-first shifts the count: Sunday (0) becomes 6 and Monday (1) becomes 0.
        return firstDayOfWeek == CalendarAttr.WeekArrayType.Monday ? (weekday + 6) % 7 : weekday;
    }

    public static CalendarDate getWeekStartSunday(CalendarDate date) {
        Calendar c = firstOf(date.year, date.month);
        c.set(Calendar.DAY_OF_MONTH, date.day);
        // The result goes below 1 when the week began in the previous month; modifyDay gets that
        // value as is.
        return date.modifyDay(date.day - (c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
    }

    public static CalendarDate getWeekStartMonday(CalendarDate date) {
        Calendar c = firstOf(date.year, date.month);
        c.set(Calendar.DAY_OF_MONTH, date.day);
        // A Sunday gives (0 + 6) % 7 = 6 days back, and a Monday gives 0.
        return date.modifyDay(date.day - (c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + 6) % 7);
    }

    /** Drops the cached month lengths (when the calendar views go away). */
    public static synchronized void release() {
        DAYS_IN_MONTH.clear();
    }
}
