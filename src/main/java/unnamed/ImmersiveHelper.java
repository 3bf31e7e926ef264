package unnamed;

/** An immersive status bar change asked for while the bar was being rebuilt, applied afterwards. */
public final class ImmersiveHelper {
    private static Runnable pending;

    private ImmersiveHelper() {
    }

    /**
     * Only the latest change is kept; an earlier one waiting is dropped.
     */
    public static synchronized void setPending(Runnable change) { pending = change; }

    public static synchronized boolean isPending() { return pending != null; }

    public static synchronized void apply() {
        Runnable change = pending;
        // Cleared before running, so a change set during the run waits for the next apply.
        pending = null;
        if (change != null) {
            change.run();
        }
    }
}
