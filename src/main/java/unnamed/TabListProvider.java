/*
 * Returns a stock page's tab list by market. Without a list for the market it falls back to the
 * list stored under the null key, building a one-tab news default there on first need.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The tab lists of a stock's detail page, by market; lists registered for a market win over the default. */
public final class TabListProvider {
    private static final Map<String, List<TabInfo>> LISTS = new HashMap<>();

    private TabListProvider() {
    }

    public static void setPageLayout(int layoutKey, int layoutId) {
        TabLayoutConfig.getLayoutIds().put(layoutKey, layoutId);
    }

    public static void setTabList(String market, List<TabInfo> list) {
        LISTS.put(market, list);
    }

    public static List<TabInfo> getTabList(String market, String stockCode) {
        List<TabInfo> list = LISTS.get(market);
        if (list == null) {
            // A list registered with setTabList(null, …) serves as the default for every market.
            list = LISTS.get(null);
        }
        if (list == null) {
            list = new ArrayList<>();
            TabInfo news = new TabInfo();
            news.setTitle("新闻");
            news.setLayoutKey(4);
            // If key 4 has no layout, SparseIntArray.get returns 0.
            news.setLayoutId(TabLayoutConfig.getLayoutIds().get(4));
            list.add(news);
            // The default is built once and the same list object is handed to every later caller.
            LISTS.put(null, list);
        }
        return list;
    }
}
