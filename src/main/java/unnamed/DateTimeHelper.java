package unnamed;

import java.util.Calendar;

/** Today's date parts as the trade pages show them (the month of "this month's profit"). */
public final class DateTimeHelper {
    public static final DateTimeHelper instance = new DateTimeHelper();

    private DateTimeHelper() { }

    /** The current month, 1 to 12. */
    public int getMonth() {
        // Calendar.MONTH counts from 0, so March reads 2 and this returns 3. Device clock and time
        // zone.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }
}
