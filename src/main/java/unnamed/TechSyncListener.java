package unnamed;

/** Told when TechManager has synced the user's technical-indicator data. */
public interface TechSyncListener {
    /**
     * Called only when a sync succeeds; there is no callback for a failed sync.
     */
    void onSyncSuccess();
}
