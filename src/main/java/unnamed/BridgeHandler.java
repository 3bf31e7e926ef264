package unnamed;

import org.json.JSONObject;

/** A Java handler that JavaScript calls by name through the bridge; it answers through the callback. */
public interface BridgeHandler {
    /**
     * The answer goes through callback, not through a return value.
     */
    void handle(JSONObject data, JsCallback callback);
}
