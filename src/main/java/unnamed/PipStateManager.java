package unnamed;

/** Whether the floating quote window is closed, and from where it was last closed ("phone", ...). */
public final class PipStateManager {
    private static final PipStateManager INSTANCE = new PipStateManager();
    private volatile boolean closed = true;
    private volatile String closedFrom;

    public static PipStateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Fields are volatile so other threads see the close. The two are written one after the other.
     */
    public void onClose(String from) {
        closed = true;
        closedFrom = from;
        Logger2.d("PipStateManager", "pip closed from " + from);
    }
}
