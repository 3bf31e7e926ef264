package unnamed;

import android.util.SparseIntArray;
import com.evtanix.plat.monitrade.R;

/** Layout ids that replace a tab's own layout, by layout key (key 4: the news tab, old or revised). */
public final class TabLayoutConfig {
    /**
     * Shared and mutable: TabListProvider.setPageLayout writes into this same array, so every
     * later reader sees the change.
     */
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray();

    static {
        LAYOUT_IDS.put(4, R.layout.page_fenshi_news_gg);
    }

    private TabLayoutConfig() {
    }

    public static SparseIntArray getLayoutIds() {
        return LAYOUT_IDS;
    }
}
