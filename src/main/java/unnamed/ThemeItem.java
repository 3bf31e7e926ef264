package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One theme of the fund first page's theme module: its day and night pictures and where it leads. */
public class ThemeItem {
    private String dayImage;
    private String nightImage;
    private String jumpAction;

    /** Reads [{"image":..,"image_night":..,"jumpAction":..}, ...]; text that is no JSON array gives an empty list. */
    public static List<ThemeItem> parseList(String json) {
        List<ThemeItem> items = new ArrayList<>();
        // Null gives an empty list, as does text that does not parse.
        if (json == null) {
            return items;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // Array entries that are not objects are skipped.
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    ThemeItem item = new ThemeItem();
                    // optString gives an empty string for a missing key, so the getters never
                    // return null for a parsed item.
                    item.dayImage = object.optString("image");
                    item.nightImage = object.optString("image_night");
                    item.jumpAction = object.optString("jumpAction");
                    items.add(item);
                }
            }
        } catch (JSONException e) {
            Logger2.e("ThemeItem", e.getMessage());
        }
        return items;
    }

    public String getDayImage() {
        return dayImage;
    }

    public String getNightImage() {
        return nightImage;
    }

    public String getJumpAction() {
        return jumpAction;
    }
}
