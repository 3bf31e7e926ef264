package unnamed;

/** Counts the red points the feed tabs have shown. */
public final class RedPointNotifier {
    private static final RedPointNotifier INSTANCE = new RedPointNotifier();
    private int shownCount;

    public static RedPointNotifier getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent calls never lose an increment.
     */
    public synchronized void notifyShown() {
        shownCount++;
    }
}
