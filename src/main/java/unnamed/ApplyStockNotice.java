package unnamed;

/** A daily new-stock apply reminder of a capital account: the time of day and whether it is on. */
public class ApplyStockNotice {
    public String id;
    /**
     * Expected 0 to 23 and 0 to 59, as isTimeValid checks; the constructor does not enforce it.
     */
    public int hour;
    public int minute;
    /** Days the reminder repeats on (0: every trading day). */
    public int repeat;
    public boolean enabled;
    public String capitalAccount;
    /** Whether the reminder has fired today. */
    public boolean notified;

    public ApplyStockNotice(String id, int hour, int minute, int repeat, boolean enabled, String capitalAccount, boolean notified) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.repeat = repeat;
        this.enabled = enabled;
        this.capitalAccount = capitalAccount;
        this.notified = notified;
    }

    public boolean isSameTime(ApplyStockNotice other) {
        // Only hour and minute are compared; account, repeat and switch state are ignored, and
        // null is never the same.
        return other != null && other.hour == hour && other.minute == minute;
    }
}
