package unnamed;

import java.util.List;

/** The sub-tabs of a futures market page, under the group's name. */
public class MarketGroup {
    private final String groupName;
    private final List<MarketItem> items;

    public MarketGroup(String groupName, List<MarketItem> items) {
        this.groupName = groupName;
        // The list is stored as passed, not copied, so later changes by the caller show through
        // getItems.
        this.items = items;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<MarketItem> getItems() {
        return items;
    }
}
