package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Date texts. */
public final class DateUtil {
    private DateUtil() {
    }

    /** The time {@code millis} in the given format. */
    public static String format(long millis, SimpleDateFormat format) {
        // SimpleDateFormat keeps state, so a format passed in must not be used from two threads at
        // once.
        return format.format(new Date(millis));
    }
}
