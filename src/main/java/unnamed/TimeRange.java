package unnamed;

/**
 * Holds a start and end time. Nothing here keeps startTime at or before endTime.
 */
public abstract class TimeRange {
    public long endTime;
    public long startTime;
}
