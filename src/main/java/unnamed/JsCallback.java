package unnamed;

import org.json.JSONObject;

/** The answer of a JavaScript-bridge call (Java to JS or JS to Java). */
public interface JsCallback {
    void onCallBack(JSONObject data);

    /** An answer that is not a JSON object. */
    default void onCallBack(String data) { }
}
