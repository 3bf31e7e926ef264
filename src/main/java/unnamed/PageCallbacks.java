package unnamed;

/** A page part told when the app exits (or its account is pushed off), to stop and let go of its work. */
public interface PageCallbacks {
    /**
     * Each implementation stops and releases its own work here.
     */
    void onAppExit();
}
