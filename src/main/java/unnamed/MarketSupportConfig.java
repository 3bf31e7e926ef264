package unnamed;

import android.util.SparseIntArray;
import com.evtanix.plat.monitrade.R;

/**
 * Which markets the condition-order (new order) pages accept: a market id maps to 1 when a stock
 * of it may get a condition order, 0 (absent) when not. The list is TradeConstants.TJD_MARKET,
 * whose exact server list is not known. The page tag a search page reports its frame under is
 * not shown either: it is the frame id as text (also as the condition pages' statistics prefix).
 */
public final class MarketSupportConfig {
    /** Markets the condition-order stock search accepts. */
    public static final SparseIntArray supportMap = markets();
    /** Markets a new condition order can be placed for (the same list). */
    public static final SparseIntArray newOrderSupport = markets();

    private MarketSupportConfig() {
    }

    /**
     * The tag is the frame id in decimal; for example, 3026 gives "3026".
     */
    public static String getPageTag(int frameId) {
        return String.valueOf(frameId);
    }

    /** The statistics prefix of a condition-order frame; the names are not shown, so the frame id as text. */
    public static String getCbasPrefix(int frameId) {
        return getPageTag(frameId);
    }

    public static String getStatPrefix(int frameId) {
        return getCbasPrefix(frameId);
    }

    /** Condition codes the first page shows greyed and does not open; which ones is not known, so none. */
    public static final java.util.Set<Integer> supportedCodes = new java.util.HashSet<>();

    /*
     * The condition-order page tables (assumed from the pages' code: ConditionOrderTitle positions NEW=0/MY=1
     * with frames 3026/3027, MyOrderTab positions 0..2 with frames 3028..3030 (MyOrderListPage), NewOrderPage's
     * NEW_ORDER_SETTING=0/NEW_ORDER_PLACE=1). ViewPagerAdapter keeps the pages in a SparseArray, so keys ascend with
     * the index. The layouts are the plainest ones holding the views each page looks up.
     */
    private static final int[] FRAMES = {3026, 3027};
    private static final int[] LAYOUTS = {R.layout.page_conditionorder_new, R.layout.page_conditionorder_my};
    private static final int[] TABS = {3028, 3029, 3030};
    private static final int[] TAB_LAYOUTS = {R.layout.page_conditionorder_control, R.layout.page_conditionorder_triggered, R.layout.page_conditionorder_invalid};
    private static final int[] NEW_ORDER_LAYOUTS = {R.layout.page_conditionorder_new_setting, R.layout.page_conditionorder_new_place};

    /**
     * FRAMES and LAYOUTS are parallel over indexes 0..1, and an index outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getPageCount() { return FRAMES.length; }
    public static int getFrameIdAt(int index) { return FRAMES[index]; }
    public static int getLayoutIdAt(int index) { return LAYOUTS[index]; }
    /**
     * TABS and TAB_LAYOUTS are parallel in the same way over indexes 0..2.
     */
    public static int getTabCount() { return TABS.length; }
    public static int getTabKey(int index) { return TABS[index]; }
    public static int getTabLayoutId(int index) { return TAB_LAYOUTS[index]; }
    public static String getFrameName(int frameId) { return getCbasPrefix(frameId); }
    /** NewOrderPage's pages are keyed by their index (NEW_ORDER_SETTING, NEW_ORDER_PLACE). */
    public static int getPageId(int index) { return index; }
    /**
     * Only indexes 0 and 1 are valid; anything else throws.
     */
    public static int getPageLayout(int index) { return NEW_ORDER_LAYOUTS[index]; }

    private static SparseIntArray markets() {
        // Each call builds a new map, so supportMap and newOrderSupport hold equal contents but
        // are separate objects, and a change to one leaves the other unchanged.
        SparseIntArray map = new SparseIntArray();
        for (String market : TradeConstants.TJD_MARKET) {
            // Ids are parsed as decimal, so a non-numeric entry throws while the class
            // initialises; a duplicate entry just sets 1 again.
            map.put(Integer.parseInt(market), 1);
        }
        return map;
    }
}
