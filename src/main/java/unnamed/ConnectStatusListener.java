package unnamed;

/** Told when the quote connection's status changes (see {@link Session} for the values). */
public interface ConnectStatusListener {
    /**
     * Called with the new status; the values are defined in Session.
     */
    void onConnectStatusChanged(int status);
}
