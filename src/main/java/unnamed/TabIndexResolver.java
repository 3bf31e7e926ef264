package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Remembers the tab last chosen per market and finds it again in a stock's tab list. */
public final class TabIndexResolver {
    /**
     * Keyed by market. HashMap accepts a null key, so a null market is stored and looked up like
     * any other.
     */
    private static final Map<String, Integer> SELECTED_KEYS = new HashMap<>();

    private TabIndexResolver() {
    }

    public static int resolveIndex(EQBasicStockInfo stockInfo, List<TabInfo> list) {
        // A null stockInfo looks up the null market's entry.
        Integer key = SELECTED_KEYS.get(stockInfo == null ? null : stockInfo.mMarket);
        if (key != null && list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Matches on layout key, not title, and the first match wins.
                if (list.get(i) != null && list.get(i).getLayoutKey() == key) {
                    return i;
                }
            }
        }
        // Returns 0 when no tab was saved for the market or the saved one is no longer in the
        // list.
        return 0;
    }

    /**
     * Forgets every market's choice, so resolveIndex then returns 0.
     */
    public static void clearSelectedTabs() {
        SELECTED_KEYS.clear();
    }

    public static void saveSelectedTab(String market, TabInfo tabInfo) {
        // A null tabInfo leaves the saved choice as it was.
        if (tabInfo != null) {
            SELECTED_KEYS.put(market, tabInfo.getLayoutKey());
        }
    }

    /**
     * -1 until set, so getSelectedIndex returns 0 unless some tab has layout key -1.
     */
    private static int selectedTabId = -1;
    private static TabInfo lastChangedTab;

    /** A tab asked for by the page's params (its layout key); getSelectedIndex finds it. */
    public static void setSelectedTabId(int tabId) {
        selectedTabId = tabId;
    }

    /** The index of the asked-for tab in the list, or 0 when it is not there. */
    public static int getSelectedIndex(List<TabInfo> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && list.get(i).getLayoutKey() == selectedTabId) {
                    return i;
                }
            }
        }
        return 0;
    }

    /** Whether a page may open with its tabs at the top (no setting turns it off). */
    public static boolean isTabTopEnabled() {
        return true;
    }

    /** Keeps the tab the user switched to, for the statistics of the next events. */
    public static void saveTabChangeInfo(TabInfo tabInfo) {
        lastChangedTab = tabInfo;
    }

    public static TabInfo getLastChangedTab() {
        return lastChangedTab;
    }
}
