package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tabs of the first page's feed flow, parsed from the feed node's columnTableInfo:
 * [{"id":1,"title":..,"type":1,"url":..,"cbas":..,"pageConfig":..}, ...].
 */
public final class FeedFlowDataManager {
    private static final FeedFlowDataManager INSTANCE = new FeedFlowDataManager();
    /**
     * The list is volatile and always swapped whole, so a reader on any thread sees either the old
     * list or the new one.
     */
    private volatile List<PageInfo> items = Collections.emptyList();

    public static FeedFlowDataManager getInstance() {
        return INSTANCE;
    }

    /** Replaces the tabs; text that is not a JSON array leaves them as they were. */
    public void setColumnTableInfo(String columnTableInfo) {
        try {
            JSONArray array = new JSONArray(columnTableInfo);
            List<PageInfo> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not objects are skipped. Missing fields read as 0 or an empty
                // string, and pageConfig reads as null.
                JSONObject tab = array.optJSONObject(i);
                if (tab != null) {
                    list.add(new PageInfo(tab.optInt("id"), tab.optString("title"), tab.optInt("type"),
                            tab.optString("url"), tab.optString("cbas"), tab.optString("pageConfig", null)));
                }
            }
            // The list is swapped only after every entry has parsed, so a failure part way leaves
            // the old tabs.
            items = Collections.unmodifiableList(list);
        } catch (JSONException e) {
            Logger2.e("FeedFlowDataManager", "bad columnTableInfo: " + e.getMessage());
        }
    }

    public List<PageInfo> getItems() {
        return items;
    }

    /** The tab at a position, null outside the list. */
    public PageInfo getItemAt(int index) {
        // The list is read once, so a concurrent replace cannot change it between the bounds check
        // and get.
        List<PageInfo> list = items;
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** The tab with the id, null when there is none. */
    public PageInfo getItemById(int id) {
        for (PageInfo info : items) {
            if (info.getId() == id) {
                return info;
            }
        }
        return null;
    }
}
