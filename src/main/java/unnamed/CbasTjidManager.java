package unnamed;

import java.util.List;

/**
 * The statistics (cbas) id of a first-page feed tab, looked up by the tab's page type in the feed's
 * tab list (the type that picks its layout: 1 headlines, 11 short videos; one tab a type).
 */
public final class CbasTjidManager {
    private static final CbasTjidManager INSTANCE = new CbasTjidManager();

    private CbasTjidManager() {
    }

    public static CbasTjidManager getInstance() {
        return INSTANCE;
    }

    /** The tab's cbas id, or "" while the tab list has no such tab. */
    public String getTjid(int type) {
        PageInfo info = findTab(type);
        // A tab whose cbas id is null gives the same empty result as a missing tab.
        return info != null && info.getCbasId() != null ? info.getCbasId() : "";
    }

    /** The feed tab of this type in FeedFlowDataManager's list, or null. */
    static PageInfo findTab(int type) {
        List<PageInfo> items = FeedFlowDataManager.getInstance().getItems();
        // A null list finds nothing, null entries are skipped, and the first tab of the type is
        // returned.
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.get(i) != null && items.get(i).getType() == type) {
                return items.get(i);
            }
        }
        return null;
    }
}
