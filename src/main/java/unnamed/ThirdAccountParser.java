package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the entries of data id 2947 (see {@link ThirdAccountInfo}): a JSON array of objects, or one
 * object. Not known: the text's real format; text that is not such JSON gives no entries.
 */
public final class ThirdAccountParser {
    private ThirdAccountParser() {
    }

    public static List<ThirdAccountInfo> parse(String text) {
        List<ThirdAccountInfo> list = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) {
            return list;
        }
        String t = text.trim();
        try {
            // Only a leading '[' selects the array form; any other text must parse as a single
            // object.
            if (t.startsWith("[")) {
                JSONArray array = new JSONArray(t);
                for (int i = 0; i < array.length(); i++) {
                    // Array items that are not objects, such as numbers, strings or null, are
                    // skipped without failing the parse.
                    JSONObject o = array.optJSONObject(i);
                    if (o != null) {
                        list.add(new ThirdAccountInfo(o));
                    }
                }
            } else {
                list.add(new ThirdAccountInfo(new JSONObject(t)));
            }
        } catch (JSONException e) {
            // Any parse failure ends in an empty list; the method never throws on bad text.
            list.clear();
        }
        return list;
    }
}
