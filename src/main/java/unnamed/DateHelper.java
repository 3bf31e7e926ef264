package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates of the margin-trading queries: the pickers show yyyy-MM-dd, the requests carry yyyyMMdd. */
public final class DateHelper {
    private static final String SHOWN = "yyyy-MM-dd", SENT = "yyyyMMdd";

    private DateHelper() {
    }

    /** The picker's date as the request wants it (2024-03-05 becomes 20240305); other text stays. */
    public static String formatForRequest(String date) {
        Date parsed = parseDate(date);
        // Text that is not a strict yyyy-MM-dd date, null included, comes back unchanged.
        return parsed == null ? date : new SimpleDateFormat(SENT, Locale.US).format(parsed);
    }

    /** The picker's date, or null when it is not one. */
    public static Date parseDate(String date) {
        if (date == null) return null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(SHOWN, Locale.US);
            // Strict parsing rejects 2024-02-30 instead of rolling it to March 1.
            format.setLenient(false);
            return format.parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whole days from one date to the other (the 1st to the 31st gives 30). */
    public static int daysBetween(Date from, Date to) {
        long day = 24L * 60 * 60 * 1000;
        // Rounding, not truncation, keeps a 23- or 25-hour day across a clock change counted as
        // one day. Null dates throw.
        return (int) Math.round((to.getTime() - from.getTime()) / (double) day);
    }
}
