package unnamed;

import java.util.List;

/** Finds feed-flow tabs by id and their positions in the tab bar (FeedFlowDataManager holds the tabs). */
public final class FeedTabManager {
    private static final FeedTabManager INSTANCE = new FeedTabManager();

    public static FeedTabManager getInstance() {
        return INSTANCE;
    }

    /** The tab whose tab id (its position in the tab row) is the given text, null when there is none. */
    public PageInfo getPageInfo(String tabId) {
        // A tab id that is not a number gives null rather than an exception; the number is used
        // directly as the position in FeedFlowDataManager's list.
        try {
            return FeedFlowDataManager.getInstance().getItemAt(Integer.parseInt(tabId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Position of the tab in the tab bar, -1 when it is not shown. */
    public int getTabIndex(PageInfo pageInfo) {
        // indexOf matches by PageInfo.equals against the tabs FeedFlowDataManager holds.
        return FeedFlowDataManager.getInstance().getItems().indexOf(pageInfo);
    }

    /** Position of the tab with the id, -1 when it is not shown. */
    public int getTabPosition(int id) {
        List<PageInfo> items = FeedFlowDataManager.getInstance().getItems();
        for (int i = 0; i < items.size(); i++) {
            // When ids repeat, the first match wins.
            if (items.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }
}
