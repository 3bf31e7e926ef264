/*
 * A single shared instance fills a format string with values and hands the result to
 * StatisticsUtil.sendCbas.
 */
package unnamed;

/**
 * Reports a user action as a query line ("op=NAME&key=%s..."), formatted with its values. Where the
 * reports go is not known: they go out as statistics events.
 */
public final class TrackerManager {
    /**
     * Created eagerly when the class loads, so getTracker never returns null.
     */
    private static final TrackerManager INSTANCE = new TrackerManager();

    public static TrackerManager getTracker() { return INSTANCE; }

    /** Sends the report: the format filled with the values. */
    public void sendReport(String format, Object... values) { StatisticsUtil.sendCbas(String.format(format, values)); }
}
