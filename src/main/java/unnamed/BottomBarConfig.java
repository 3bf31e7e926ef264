package unnamed;

import java.util.List;

/** The bottom-bar tabs of one market list, the first being the default one. */
public class BottomBarConfig {
    private final List<BottomBarItem> items;

    public BottomBarConfig(List<BottomBarItem> items) {
        this.items = items;
    }

    public List<BottomBarItem> getItems() {
        return items;
    }

    /**
     * Null when the list is null or empty; otherwise always the first tab.
     */
    public BottomBarItem getDefaultItem() {
        return items == null || items.isEmpty() ? null : items.get(0);
    }
}
