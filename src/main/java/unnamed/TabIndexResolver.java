package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Remembers the tab last chosen per market and finds it again in a stock's tab list. */
public final class TabIndexResolver {
    private static final Map<String, Integer> SELECTED_KEYS = new HashMap<>();

    private TabIndexResolver() {
    }

    public static int resolveIndex(EQBasicStockInfo stockInfo, List<TabInfo> list) {
        Integer key = SELECTED_KEYS.get(stockInfo == null ? null : stockInfo.mMarket);
        if (key != null && list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && list.get(i).getLayoutKey() == key) {
                    return i;
                }
            }
        }
        return 0;
    }

    public static void clearSelectedTabs() {
        SELECTED_KEYS.clear();
    }

    public static void saveSelectedTab(String market, TabInfo tabInfo) {
        if (tabInfo != null) {
            SELECTED_KEYS.put(market, tabInfo.getLayoutKey());
        }
    }
}
