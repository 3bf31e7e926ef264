/*
 * Reads the year from a calendar in the device's default time zone, on every call.
 */
package unnamed;

import java.util.Calendar;

/** Calendar helpers. */
public final class TimeUtils {
    public static final TimeUtils INSTANCE = new TimeUtils();

    private TimeUtils() {
    }

    public int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
