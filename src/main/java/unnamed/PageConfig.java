package unnamed;

import java.util.List;

/**
 * Configuration of the market pages with a bottom bar. Static: per list type (0 forex, 1 foreign
 * futures) the request type, sort column, request page, columns and their names, the request
 * prefix a tab's key is appended to, and the statistics prefix. Per page: its title and tabs.
 */
public class PageConfig {
    /**
     * Every static array is indexed by list type, 0 forex and 1 foreign futures, so all must keep
     * two entries in that order.
     */
    public static final int[] requestTypes = {4075, 4077};
    public static final int[] sortIndexes = {34818, 34818};
    public static final int[] defaultSorts = {1206, 1206};
    /**
     * Each row holds five column ids, one for each name at the same index in columnNameArrays. The
     * sort column 34818 is among them.
     */
    public static final int[][] columnIdArrays = {{55, 10, 34818, 264648, 4}, {55, 10, 34818, 264648, 4}};
    public static final String[][] columnNameArrays = {{"名称", "最新", "涨幅", "涨跌", "代码"},
            {"名称", "最新", "涨幅", "涨跌", "代码"}};
    /**
     * The leading CRLF puts prefix plus key on a line of its own in the request text:
     * "\r\nmarketkey=" + key.
     */
    public static final String[] requestPrefixes = {"\r\nmarketkey=", "\r\nexchange="};
    public static final String[] cbasPrefixes = {"hangqing_waihui.", "hangqing_qita_guowaiqihuo."};

    private final BottomBarItem titleItem;
    private final List<BottomBarItem> bottomBarItems;

    public PageConfig(BottomBarItem titleItem, List<BottomBarItem> bottomBarItems) {
        this.titleItem = titleItem;
        this.bottomBarItems = bottomBarItems;
    }

    public BottomBarItem getTitleItem() {
        return titleItem;
    }

    public List<BottomBarItem> getBottomBarItems() {
        return bottomBarItems;
    }
}
