package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One fund of the fund first page's "selected for you" module: day and night icons, title and its
 * line below, the earnings figure and its label, and the action it opens. The keys are not shown in
 * the code; they follow ThemeItem's sibling list (image/image_night/jumpAction).
 */
public class RecommendedFundItem {
    private String iconUrl;
    private String nightIconUrl;
    private String title;
    private String titleDesc;
    private String earnings;
    private String earningsDesc;
    private String action;

    /** Reads the module's "list" JSON array; text that is no JSON array gives an empty list. */
    public static List<RecommendedFundItem> parseList(String json) {
        // Never returns null. Null input gives an empty list, and nothing is logged.
        List<RecommendedFundItem> items = new ArrayList<>();
        if (json == null) {
            return items;
        }
        try {
            // Only this constructor can throw here. Text that is not a JSON array is logged, and
            // the list stays empty.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array.
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    RecommendedFundItem item = new RecommendedFundItem();
                    // optString gives "" for a missing key, so a field is not null after parsing.
                    item.iconUrl = object.optString("icon");
                    item.nightIconUrl = object.optString("icon_night");
                    item.title = object.optString("title");
                    item.titleDesc = object.optString("titleDesc");
                    item.earnings = object.optString("earnings");
                    item.earningsDesc = object.optString("earningsDesc");
                    item.action = object.optString("jumpAction");
                    items.add(item);
                }
            }
        } catch (JSONException e) {
            Logger2.e("RecommendedFundItem", e.getMessage());
        }
        return items;
    }

    public String getIconUrl() { return iconUrl; }
    public String getNightIconUrl() { return nightIconUrl; }
    public String getTitle() { return title; }
    public String getTitleDesc() { return titleDesc; }
    public String getEarnings() { return earnings; }
    public String getEarningsDesc() { return earningsDesc; }
    public String getAction() { return action; }
}
