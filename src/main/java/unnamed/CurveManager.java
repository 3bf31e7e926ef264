package unnamed;

/**
 * Told when the K-line layout page comes to the front. What else the charts do then is not shown by the only
 * caller, so it keeps that the charts' page is in front.
 */
public final class CurveManager {
    private static final CurveManager INSTANCE = new CurveManager();
    /**
     * Set once and never cleared here; volatile, so a read on another thread sees the write.
     */
    private volatile boolean foreground;

    public static CurveManager getInstance() {
        return INSTANCE;
    }

    public void notifyForeground() {
        foreground = true;
    }

    public boolean isForeground() {
        return foreground;
    }
}
