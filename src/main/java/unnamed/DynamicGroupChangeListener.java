package unnamed;

/** Told when the dynamic groups have been synced (downloaded, edited or deleted). */
public interface DynamicGroupChangeListener {
    /**
     * Called on the thread that ran DynamicGroupManager.save, with no lock held.
     */
    void onDownloadSyncComplete();
}
