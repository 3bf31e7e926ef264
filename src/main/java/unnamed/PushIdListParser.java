/*
 * Flattens each day's array in a JSON cache into one list of ids. Days whose value is not an array
 * are skipped, and so are entries that have no id.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Reads the push ids out of a push-id cache: {"yyyy-MM-dd": [{"id": .., "time": ..}, ..], ..}. */
public final class PushIdListParser {
    private PushIdListParser() {
    }

    public static List<String> parse(String cache) {
        List<String> ids = new ArrayList<>();
        try {
            // If the text is not a JSON object, this throws and the catch returns an empty list.
            JSONObject root = new JSONObject(cache);
            Iterator<String> days = root.keys();
            while (days.hasNext()) {
                JSONArray array = root.optJSONArray(days.next());
                if (array == null) {
                    continue;
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // A missing id is skipped, and a numeric id comes back as text, e.g. 42
                    // becomes "42".
                    String id = item == null ? null : item.optString("id", null);
                    if (id != null) {
                        ids.add(id);
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        return ids;
    }
}
