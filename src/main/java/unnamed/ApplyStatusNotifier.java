package unnamed;

/**
 * Tells the new-stock apply page that an apply's status changed (so it asks for its data again).
 * Who sends the change (a push or the apply request) is not in the tree.
 */
public final class ApplyStatusNotifier {
    /**
     * Only holds the listener type and is never instantiated.
     */
    private ApplyStatusNotifier() {
    }

    public interface ApplyStatusListener {
        /**
         * Carries no details, so the page asks for all its data again.
         */
        void notifyApplyStatusChange();
    }
}
