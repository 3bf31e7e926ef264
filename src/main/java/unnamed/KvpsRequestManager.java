package unnamed;

/**
 * Sends a key-value request of a first-page node: its JSON parameters are posted to the node's
 * address, which goes to the web server that {@link FirstPageRefreshManager} names (its path is
 * kept). The callback gets the reply text, an HTTP error or the failure, on a background thread.
 */
public final class KvpsRequestManager {
    private static final KvpsRequestManager INSTANCE = new KvpsRequestManager();

    /** The reply of one request. */
    public interface Callback extends KVPSDataListener {
    }

    public static KvpsRequestManager getInstance() {
        return INSTANCE;
    }

    public void request(String url, String params, Callback callback) {
        // A null params is sent as an empty body.
        FirstPageRefreshManager.fetch(url, params == null ? "" : params, callback);
    }

    /** The same request with the parameters given as a map (sent as a JSON object). */
    public void request(String url, java.util.Map<String, ?> params, Callback callback) {
        // The map becomes JSON text first, then goes through the string overload, so both paths
        // send the same way.
        request(url, new org.json.JSONObject(params).toString(), callback);
    }
}
