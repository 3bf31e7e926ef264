package unnamed;

import com.solnedex.calendar.model.CalendarDate;

import java.util.ArrayList;
import java.util.List;

/** What the calendar views share: the days that have data and the selected day. */
public class CalendarState {
    /**
     * The list is handed out as is and never replaced; callers fill and clear it in place.
     */
    private final List<CalendarDate> haveDates = new ArrayList<>();
    private CalendarDate selectedDate;

    public List<CalendarDate> getHaveDates() {
        return haveDates;
    }

    public CalendarDate getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(CalendarDate selectedDate) {
        this.selectedDate = selectedDate;
    }
}
