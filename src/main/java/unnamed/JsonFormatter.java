package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Indents JSON text for reading; text that is not JSON comes back unchanged. */
public final class JsonFormatter {
    private JsonFormatter() {
    }

    public static String format(String text) {
        if (text == null) {
            // Null gives an empty string, not null.
            return "";
        }
        String t = text.trim();
        try {
            if (t.startsWith("{")) {
                // Indents by two spaces.
                return new JSONObject(t).toString(2);
            }
            if (t.startsWith("[")) {
                return new JSONArray(t).toString(2);
            }
        } catch (JSONException ignored) {
            // not JSON
        }
        // The text that is not JSON comes back untrimmed, as it was passed in.
        return text;
    }
}
