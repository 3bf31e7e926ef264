package unnamed;

/**
 * Tells the login list page when the open-account (kaihu) records change, so it rebuilds their list.
 * One page listens at a time; {@link #notifyChanged()} is called where the records are updated.
 */
public class SubscriptionManager {
    private static final SubscriptionManager INSTANCE = new SubscriptionManager();
    private SubscriptionListener listener;

    public interface SubscriptionListener {
        void refreshKHList();
    }

    public static SubscriptionManager getInstance() { return INSTANCE; }

    /**
     * A new listener replaces the old; null stops notices.
     */
    public void setListener(SubscriptionListener listener) { this.listener = listener; }

    public void notifyChanged() {
        // Read once into a local, so a listener cleared between check and call cannot cause a
        // NullPointerException.
        SubscriptionListener l = listener;
        if (l != null) l.refreshKHList();
    }
}
