package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** A custom query period, start and end date, handed between the time pickers and the query pages. */
public class DateRangeParam {
    private String startDate;
    private String endDate;

    public void setDateRange(String start, String end) {
        startDate = start;
        endDate = end;
    }

    /** Stores the dates converted from one pattern to another (e.g. yyyy-MM-dd to yyyyMMdd); a date that does not parse stays as it is. */
    public void setDates(String start, String end, String fromPattern, String toPattern) {
        // Each date is converted on its own, so one may change pattern while the other stays as
        // given.
        setDateRange(convert(start, fromPattern, toPattern), convert(end, fromPattern, toPattern));
    }

    private static String convert(String date, String from, String to) {
        if (date == null) return null;
        try {
            // Parsing is lenient here: 2024-02-30 rolls to 2024-03-01 instead of staying as given.
            return new SimpleDateFormat(to, Locale.US).format(new SimpleDateFormat(from, Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public String getStartDate() { return startDate; }
    public String getEndDate() { return endDate; }
    /**
     * The time getters return the same stored dates as the date getters.
     */
    public String getStartTime() { return startDate; }
    public String getEndTime() { return endDate; }
}
