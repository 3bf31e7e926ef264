package unnamed;

import com.solnedex.calendar.model.CalendarDate;

/** Told when the user selects a day in a calendar. */
public interface DateSelectListener {
    /**
     * Gets the day picked; which calendar it came from is not passed.
     */
    void onDateSelected(CalendarDate date);
}
