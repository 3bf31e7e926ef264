package unnamed;

/**
 * Orders the saves of the self-stock columns: a page takes the current syncTag when it opens, and
 * its save counts only if no other save came in between; each counted save starts a new tag.
 */
public class SelfHeadSyncManager {
    private static final SelfHeadSyncManager INSTANCE = new SelfHeadSyncManager();
    /**
     * Tags come from System.nanoTime(), so a new tag differs from the one it replaces.
     */
    public volatile String syncTag = newTag();
    private volatile String lastSyncedTag;

    public static SelfHeadSyncManager getInstance() {
        return INSTANCE;
    }

    /** Returns whether the save counted (the tag was the current one). */
    public synchronized boolean syncHead(String tag) {
        // A null or outdated tag means another save counted after this page took its tag, so this
        // save is refused.
        if (tag == null || !tag.equals(syncTag)) {
            return false;
        }
        lastSyncedTag = tag;
        // The check and the swap happen under the lock, so of two saves holding the same tag only
        // the first counts.
        syncTag = newTag();
        return true;
    }

    public String getLastSyncedTag() {
        return lastSyncedTag;
    }

    private static String newTag() {
        return Long.toString(System.nanoTime());
    }
}
