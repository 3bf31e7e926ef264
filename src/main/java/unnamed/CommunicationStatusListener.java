package unnamed;

/** Hears the state of the connection to the server change. */
public interface CommunicationStatusListener {
    /**
     * Statuses are the session's codes; the first old status is 7.
     */
    void onStatusChange(int oldStatus, int newStatus);
}
