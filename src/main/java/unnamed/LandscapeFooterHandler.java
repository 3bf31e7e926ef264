package unnamed;

/** Runs the action the landscape footer left for the return to portrait. */
public final class LandscapeFooterHandler {
    private static Runnable pending;

    private LandscapeFooterHandler() {
    }

    public static synchronized void setPending(Runnable action) { pending = action; }

    public static synchronized void handleBack() {
        Runnable action = pending;
        // Cleared before running, so an action runs at most once; a new action it sets is kept for
        // the next back.
        pending = null;
        if (action != null) {
            action.run();
        }
    }
}
