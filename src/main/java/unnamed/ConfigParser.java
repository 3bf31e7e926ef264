package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads one field of a JSON settings object that the assistant's page hands over. */
public final class ConfigParser {
    private ConfigParser() {
    }

    /** The field as a string; defaultValue when the JSON is empty, malformed or lacks the field. */
    public static String getValue(String field, String defaultValue, String json) {
        if (TextUtils.isEmpty(json)) {
            return defaultValue;
        }
        try {
            JSONObject object = new JSONObject(json);
            // Non-string values come back as their text: field "a" in {"a":1} gives "1". Only the
            // top level is read.
            return object.has(field) ? object.optString(field) : defaultValue;
        } catch (JSONException e) {
            return defaultValue;
        }
    }
}
