package unnamed;

/**
 * Operations content shown only while its condition holds. What the content server's condition is
 * made of is not in the code; the plainest one is kept: a display window (start/end time in
 * milliseconds, 0 = open). BigPicFilter.shouldShow checks it against the server clock.
 */
public class ConditionalBigPicItem extends BigPicItem {
    /**
     * Both ends are epoch milliseconds, compared with the server clock. A 0 leaves that end open,
     * so 0 and 0 never hide the item.
     */
    private long startTime;
    private long endTime;

    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
}
