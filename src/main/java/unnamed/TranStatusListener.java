package unnamed;

/**
 * Told by the main activity when its status bar turns translucent for a page (true) or back to
 * normal (false); the page that set itself as the activity's status callback then restores its own.
 */
public interface TranStatusListener {
    /**
     * false comes when the status bar returns to normal.
     */
    void onTranStatusParentActivity(boolean translucent);
}
