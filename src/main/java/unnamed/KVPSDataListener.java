package unnamed;

/** Receives the reply of a key-value configuration request (the first page's node list). */
public interface KVPSDataListener {
    void receiveKVPSData(String json);

    /**
     * The server answered with an error code, unlike onFailure, where the request itself threw.
     */
    void receiveKVPSDataError(int errorCode, String errorInfo);

    void onFailure(Exception e);
}
