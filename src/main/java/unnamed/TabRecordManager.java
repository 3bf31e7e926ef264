package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The tab each stock showed last, so that the curve page can go back to it. */
public final class TabRecordManager {
    private static final Map<String, TabInfo> CURRENT = new HashMap<>();

    private TabRecordManager() {
    }

    /**
     * One entry per stock name: a later save replaces the earlier tab, and entries are never
     * removed.
     */
    public static void saveCurrentTab(String stockName, TabInfo tabInfo) {
        CURRENT.put(stockName, tabInfo);
    }

    public static TabInfo getCurrentTab(String stockName) {
        // Null for a stock name never saved.
        return CURRENT.get(stockName);
    }
}
