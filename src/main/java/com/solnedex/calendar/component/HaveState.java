package com.solnedex.calendar.component;

/** Whether the calendar's model has data for a day. */
public enum HaveState {
    /**
     * Two values only: a day has data or it does not.
     */
    HAVE, NO
}
