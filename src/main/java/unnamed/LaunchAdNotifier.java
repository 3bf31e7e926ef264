package unnamed;

/** Tells the launch screen that the opening ad was closed. */
public final class LaunchAdNotifier {
    public interface Listener {
        void onAdClosed();
    }

    /**
     * One listener at a time: a new one replaces the old, and null removes it.
     */
    private static Listener listener;

    private LaunchAdNotifier() {
    }

    public static void setListener(Listener l) { listener = l; }

    public static void notifyAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
