package com.solnedex.calendar.component;

/** Where a day cell stands: in the shown month, before or after it, or selected. */
public enum State {
    /**
     * One value per day cell. SELECT is separate from the three month positions.
     */
    CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT
}
