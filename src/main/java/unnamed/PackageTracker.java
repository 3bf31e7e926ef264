package unnamed;

/** Observes the sending of packets on sessions other than the quote session. */
public enum PackageTracker {
    Instance;

    public interface PackageTrackerListener {
        void onSendStart(int packageId);

        void onSendEnd(int packageId);
    }

    /**
     * One listener at a time: setting another replaces it, and null clears it.
     */
    private PackageTrackerListener listener;

    public PackageTrackerListener getListener() {
        return listener;
    }

    public void setListener(PackageTrackerListener listener) {
        this.listener = listener;
    }
}
