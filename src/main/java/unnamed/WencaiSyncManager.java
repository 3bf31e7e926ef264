package unnamed;

/**
 * Tells the self-stock table when the column heads synced from the PC client have changed
 * ({@link SyncListener#pcHeadCallBack}). One listener at a time, as the table sets and clears it.
 * Not known: the sync itself is not in the code; whoever applies new server heads to SelfStockManager calls
 * {@link #notifyHeadsChanged()}.
 */
public class WencaiSyncManager {

    public interface SyncListener {
        void pcHeadCallBack();
    }

    private static final WencaiSyncManager INSTANCE = new WencaiSyncManager();
    /**
     * Volatile, so a listener set on one thread is seen by notifyHeadsChanged on another; setting
     * replaces the earlier one and null clears it.
     */
    private volatile SyncListener listener;

    public static WencaiSyncManager getInstance() {
        return INSTANCE;
    }

    public void setListener(SyncListener listener) {
        this.listener = listener;
    }

    public void notifyHeadsChanged() {
        // Read once, so a clear between the check and the call cannot make the call on null.
        SyncListener l = listener;
        if (l != null) {
            l.pcHeadCallBack();
        }
    }
}
