package unnamed;

import android.util.SparseIntArray;

import com.evtanix.plat.monitrade.R;

/**
 * The result pages of the stock search, keyed by their tab position: 0 history/search results,
 * 1 self-selected stocks, 2 holdings.
 */
public final class SearchPageLayouts {
    private static final int[] LAYOUTS = { R.layout.stock_search_result_last, R.layout.stock_search_result_zixuan,
            R.layout.stock_search_result_chicang };
    private static final SparseIntArray TAB_LAYOUTS = new SparseIntArray();

    static {
        for (int i = 0; i < LAYOUTS.length; i++) {
            TAB_LAYOUTS.put(getPageKey(i), LAYOUTS[i]);
        }
    }

    private SearchPageLayouts() {
    }

    public static int getPageCount() {
        return LAYOUTS.length;
    }

    public static int getPageKey(int index) {
        return index;
    }

    public static int getLayoutId(int index) {
        return LAYOUTS[index];
    }

    public static SparseIntArray getTabLayoutIds() {
        return TAB_LAYOUTS;
    }
}
