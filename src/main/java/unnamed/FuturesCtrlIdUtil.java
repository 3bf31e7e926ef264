package unnamed;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The futures pages and exchanges. The futures container (frames 2274, 2295, 2296) shows three
 * pages: the main contracts (4076) and night-session contracts (5015) of the domestic exchanges,
 * each with a bottom bar of exchanges ("all" first), and the page of all futures groups (5016).
 * An exchange's code is the futures market id the lists ask for.
 */
public final class FuturesCtrlIdUtil {
    public static final int FRAME_DOMESTIC = 4076;
    public static final int FRAME_NIGHT = 5015;
    public static final int FRAME_ALL = 5016;
    /** The futures list page an exchange opens on. */
    public static final int FRAME_EXCHANGE = 2274;
    private static final int RANKING_PAGE = 1206;

    private static final List<BottomBarItem> DOMESTIC = Arrays.asList(
            new BottomBarItem("0", "all", "全部", "全部"),
            new BottomBarItem("65", "shfe", "上期所", "上期所"),
            new BottomBarItem("66", "dce", "大商所", "大商所"),
            new BottomBarItem("67", "czce", "郑商所", "郑商所"),
            new BottomBarItem("68", "cffex", "中金所", "中金所"),
            new BottomBarItem("69", "ine", "上期能源", "能源"),
            new BottomBarItem("70", "gfex", "广期所", "广期所"));
    /**
     * The night page lists all, shfe, dce, czce and ine, leaving out cffex and gfex. The indices
     * follow DOMESTIC's order, so reordering DOMESTIC changes this list.
     */
    private static final List<BottomBarItem> NIGHT = Arrays.asList(DOMESTIC.get(0), DOMESTIC.get(1),
            DOMESTIC.get(2), DOMESTIC.get(3), DOMESTIC.get(5));

    private FuturesCtrlIdUtil() {
    }

    /** The exchanges of a futures page, "all" first; null for another page. */
    static List<BottomBarItem> getExchanges(int frameId) {
        // Both lists are fixed-size Arrays.asList views, so callers cannot add or remove items.
        return frameId == FRAME_DOMESTIC ? DOMESTIC : frameId == FRAME_NIGHT ? NIGHT : null;
    }

    public static int getLayoutId(int frameId) {
        switch (frameId) {
            case FRAME_DOMESTIC:
            case FRAME_NIGHT:
                return R.layout.qihuo_gnqh_page;
            case FRAME_ALL:
                return R.layout.qihuo_all_futures_page;
            default:
                // 0 for any other frame, which is no layout to inflate.
                return 0;
        }
    }

    /** Frame id reported in the statistics of a page. */
    public static int getFrameId(int frameId) {
        // Returns its input unchanged.
        return frameId;
    }

    public static String getCbasPrefix(int frameId) {
        switch (frameId) {
            case FRAME_NIGHT:
                return "hangqing_qita_yepanheyue";
            case FRAME_ALL:
                return "hangqing_qita_quanbuqihuo";
            default:
                // The default covers FRAME_DOMESTIC and every other frame.
                return "hangqing_qita_zhuliheyue";
        }
    }

    /** Whether the page stands alone, without the container's tabbed title. */
    public static boolean isSinglePage(int frameId) {
        // Any frame other than the three container pages counts as single, including 2274, 2295
        // and 2296.
        return frameId != FRAME_DOMESTIC && frameId != FRAME_NIGHT && frameId != FRAME_ALL;
    }

    public static boolean isFuturesPage(int frameId) {
        // True for the three container pages and for frames 2274, 2295 and 2296.
        return !isSinglePage(frameId) || frameId == FRAME_EXCHANGE || frameId == 2295 || frameId == 2296;
    }

    /** Control id (market id) of an exchange, by its code; 0 when the code is not a number. */
    public static int getCtrlId(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException | NullPointerException e) {
            // A null or non-numeric code gives 0, the same as "all".
            return 0;
        }
    }

    public static int getCtrlIdByKey(String key) {
        // NIGHT holds the same objects as DOMESTIC, so its pass finds nothing new. An unknown or
        // null key gives 0.
        for (List<BottomBarItem> list : Arrays.asList(DOMESTIC, NIGHT)) {
            for (BottomBarItem item : list) {
                if (item.key.equals(key)) {
                    return getCtrlId(item.code);
                }
            }
        }
        return 0;
    }

    /** The request page of a futures market's list. */
    public static int getTypeId(int marketId) {
        // marketId is not read: every market uses page 1206.
        return RANKING_PAGE;
    }

    /** The groups of the all-futures page: one per domestic exchange, the exchange first. */
    public static ArrayList<FuturesGroup> getFuturesGroups() {
        ArrayList<FuturesGroup> groups = new ArrayList<>();
        // Starts at index 1, so "all" gets no group.
        for (BottomBarItem exchange : DOMESTIC.subList(1, DOMESTIC.size())) {
            List<BottomBarItem> children = new ArrayList<>();
            children.add(exchange);
            // The children share the exchange's code and differ only in key and labels, e.g.
            // "shfe_main".
            children.add(new BottomBarItem(exchange.code, exchange.key + "_main", "主力合约", "主力"));
            children.add(new BottomBarItem(exchange.code, exchange.key + "_all", "全部合约", "全部"));
            // The exchange item is both the group's head and its first child.
            groups.add(new FuturesGroup(exchange, children));
        }
        return groups;
    }

    public static ArrayList<FuturesGroup> getAllFuturesData() {
        // Builds new groups on every call.
        return getFuturesGroups();
    }
}
