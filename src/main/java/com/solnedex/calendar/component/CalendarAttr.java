package com.solnedex.calendar.component;

/** How a calendar view lays out its days: the first day of the week and month or week mode. */
public class CalendarAttr {
    public enum WeekArrayType { Sunday, Monday }

    public enum CalendarType { WEEK, MONTH }

    /**
     * Weeks start on Sunday and the view shows a whole month. There are no setters, so every
     * instance keeps these two values.
     */
    private WeekArrayType weekArrayType = WeekArrayType.Sunday;
    private CalendarType calendarType = CalendarType.MONTH;

    public WeekArrayType getWeekArrayType() {
        return weekArrayType;
    }

    public CalendarType getCalendarType() {
        return calendarType;
    }
}
