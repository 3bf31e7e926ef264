package unnamed;

/** Set when the next back key should move the task to the background instead of leaving. */
public final class BackFlags {
    /**
     * Static, so the flag holds for the whole process until it is reset.
     */
    public static boolean pendingMoveToBack;

    private BackFlags() {
    }
}
