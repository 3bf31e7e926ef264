package unnamed;

/** Runs the action a radio (audio news) notification left for the main window. */
public final class RadioNotificationHandler {
    private static final RadioNotificationHandler INSTANCE = new RadioNotificationHandler();
    private Runnable pending;

    public static RadioNotificationHandler getInstance() { return INSTANCE; }

    public synchronized void setPending(Runnable action) { pending = action; }

    /**
     * The action is taken and cleared under the lock before it runs, so each one runs at most
     * once.
     */
    public synchronized void process() {
        Runnable action = pending;
        pending = null;
        if (action != null) {
            action.run();
        }
    }
}
