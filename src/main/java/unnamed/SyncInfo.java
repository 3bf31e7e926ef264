package unnamed;

/** An account's data sync state: whether local data may be uploaded (1) or not (0), and the time of the last sync. */
public class SyncInfo {
    public int uploadFlag;
    /**
     * Kept as a string; no time format is applied here.
     */
    public String syncTime;
}
