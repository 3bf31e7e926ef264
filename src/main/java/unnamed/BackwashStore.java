package unnamed;

/** The pending "backwash" (return to the calling app) info of a scheme jump. */
public final class BackwashStore {
    private static final BackwashStore INSTANCE = new BackwashStore();
    /**
     * Null when no jump back is pending; clear sets it back to null.
     */
    private String backwashInfo;

    public static BackwashStore getInstance() { return INSTANCE; }
    public String getBackwashInfo() { return backwashInfo; }
    public void setBackwashInfo(String info) { backwashInfo = info; }
    public void clear() { backwashInfo = null; }
}
