package unnamed;

/**
 * Counts the check-code logins that ended the login page in this run (LoginActivity keeps the
 * per-day count, at most 3, in its preferences). Counting is always on; what else turns it off
 * is not known.
 */
public final class CheckCodeCounter {
    private static final CheckCodeCounter INSTANCE = new CheckCodeCounter();
    private int count;

    private CheckCodeCounter() {
    }

    public static CheckCodeCounter getInstance() { return INSTANCE; }

    /**
     * Always true, so every check-code login is counted.
     */
    public boolean shouldCount() { return true; }

    /**
     * Synchronized so increments from different threads are not lost. The count is never reset
     * while the process lives.
     */
    public synchronized void increase() { count++; }

    public synchronized int getCount() { return count; }
}
