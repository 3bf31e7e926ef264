package unnamed;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One answer of the HK/US account-opening server: a JSON object with code, status, username, apply_time,
 * check_time, rejected_reason and an optional "items" list of steps still to do (each with a "tag").
 */
public class ResponseResult {
    /** A step the server asks for again. */
    public static class ResponseItem {
        public String tag;
        public String message;
    }

    private final JSONObject json;
    public List<ResponseItem> items;

    public ResponseResult(JSONObject json) {
        // A null object becomes an empty one, so every getter works and returns its default.
        this.json = json == null ? new JSONObject() : json;
        JSONArray array = this.json.optJSONArray("items");
        // items stays null when there is no "items" array, while an empty array gives an empty
        // list.
        if (array != null) {
            items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                // Entries that are not objects are skipped, so list positions may differ from the
                // array's.
                if (o != null) {
                    ResponseItem item = new ResponseItem();
                    // A missing tag or message becomes "".
                    item.tag = o.optString("tag");
                    item.message = o.optString("message");
                    items.add(item);
                }
            }
        }
    }

    /** The tags of the answer's items, in order (none when it has no items). */
    public String[] getTags() {
        String[] tags = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = items.get(i).tag;
        }
        return tags;
    }

    public String optString(String key) {
        return json.optString(key);
    }

    public String getCode() {
        // Returns null, not "", when absent. Only code and status tell a missing value apart this
        // way.
        return json.optString("code", null);
    }

    public String getResultCode() {
        return getCode();
    }

    public String getStatus() {
        return json.optString("status", null);
    }

    public String getUserName() {
        // Missing fields here give "" rather than null.
        return json.optString("username");
    }

    public String getApplyTime() {
        return json.optString("apply_time");
    }

    public String getCheckTime() {
        return json.optString("check_time");
    }

    public String getRejected() {
        return json.optString("rejected_reason");
    }

    /** Every plain value under its JSON key, for the result page. */
    public Bundle toBundle() {
        Bundle b = new Bundle();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String k = it.next();
            Object v = json.opt(k);
            // Nested objects, arrays and JSON null are left out, and numbers and booleans become
            // text.
            if (!(v instanceof JSONObject) && !(v instanceof JSONArray) && v != null && v != JSONObject.NULL) {
                b.putString(k, String.valueOf(v));
            }
        }
        return b;
    }
}
