package com.solnedex.calendar.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A day of the calendar, month 1 to 12. Out-of-range months and days roll over into the
 * neighbouring month or year (month 0 is December of the year before).
 */
public class CalendarDate implements Serializable {
    /**
     * The fields are public and mutable. equals and hashCode read them, so changing a date used as
     * a map key loses it.
     */
    public int year;
    public int month;
    public int day;

    /** Today. */
    public CalendarDate() {
        this(Calendar.getInstance());
    }

    public CalendarDate(int year, int month, int day) {
        this(at(year, month, day));
    }

    public CalendarDate(CalendarDate date) {
        this(date.year, date.month, date.day);
    }

    private CalendarDate(Calendar c) {
        year = c.get(Calendar.YEAR);
        // Calendar counts months from 0, so adding 1 keeps this class's 1 to 12.
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    static Calendar at(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear drops today's time and fields, so only the date set below counts. Lenient mode
        // rolls overflow forward: (2024, 13, 1) becomes 2025-1-1 and (2024, 2, 30) becomes
        // 2024-3-1.
        c.clear();
        c.setLenient(true);
        c.set(year, month - 1, day);
        // The get forces Calendar to recompute now, so the fields read later already hold the
        // rolled date.
        c.get(Calendar.YEAR); // normalise
        return c;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** The given day of this date's month (rolling over past its ends). */
    public CalendarDate modifyDay(int day) {
        // Day 0 gives the last day of the month before. For example, 2024-3-x with modifyDay(0)
        // gives 2024-2-29.
        return new CalendarDate(year, month, day);
    }

    /** The same day this many months later (earlier when negative), kept within the target month. */
    public CalendarDate modifyMonth(int months) {
        // Rolling from day 1 stops a long month from spilling over. 2024-1-31 plus one month gives
        // first = 2024-2-1 and max 29, so the result is 2024-2-29, not March 2.
        Calendar first = at(year, month + months, 1);
        int max = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        return new CalendarDate(first.get(Calendar.YEAR), first.get(Calendar.MONTH) + 1, Math.min(day, max));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDate)) {
            return false;
        }
        CalendarDate d = (CalendarDate) o;
        return d.year == year && d.month == month && d.day == day;
    }

    @Override
    public int hashCode() {
        // 13 is above 12 months and 32 is above 31 days, so in-range dates get distinct hashes.
        // For 2024-2-29: (2024*13+2)*32+29 = 842077.
        return (year * 13 + month) * 32 + day;
    }

    @Override
    public String toString() {
        // There is no zero padding: 2024-3-5, not 2024-03-05.
        return year + "-" + month + "-" + day;
    }
}
