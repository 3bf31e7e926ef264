package unnamed;

/** Told about a secure connection's details, status changes and errors (see SslConnectionHandler). */
public interface ConnectionListener {
    void onDetails(SslConnection connection, String key, String value);

    /**
     * Both old and new status come, so listeners can act on transitions.
     */
    void onStatus(SslConnection connection, int oldStatus, int newStatus);

    void onError(SslConnection connection, int code, String message);
}
