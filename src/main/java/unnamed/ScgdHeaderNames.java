package unnamed;

import android.util.SparseIntArray;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Tab names, control ids and table columns of the first page's A-share feed nodes: 个股排行 (ggph,
 * ctrl 6619-6626), 人气热股 (rqrg, ctrl 6627-6630), 多日统计 (drtj, page types 6631-6634) and 市场观点
 * (scgd, ctrl 6635-6637). Names are the labels {@code CBASConstants.rankNameToKey} knows; each ctrl
 * id's sort column is the one its table's getSortId names (fieldNameById gives the column names).
 * Id lists are SparseIntArrays keyed by position (get(i) = id of tab i, indexOfValue(id) = tab).
 * Not shown in the code: which columns beyond the name, price and sort column the server sends for
 * each table (column 34824, which the rqrg table keeps unsortable, is taken as the limit-up reason).
 * Id arrays end with code (4) and market (34338); header names cover the leading shown columns.
 */
public final class ScgdHeaderNames {
    private ScgdHeaderNames() {}

    /**
     * Keys are 0..n-1 in argument order: ids(6627, 6628).get(1) is 6628, and indexOfValue(6628) is
     * 1.
     */
    private static SparseIntArray ids(int... values) {
        SparseIntArray a = new SparseIntArray(values.length);
        for (int i = 0; i < values.length; i++) a.put(i, values[i]);
        return a;
    }

    /**
     * The returned list is unmodifiable; add or set throws UnsupportedOperationException.
     */
    private static List<String> names(String... values) {
        return Collections.unmodifiableList(Arrays.asList(values));
    }

    // 人气热股
    public static final List<String> TAB_NAMES = names("推荐关注", "融资买入", "昨日涨停", "5天2次以上涨停");
    public static final SparseIntArray TAB_CTRL_IDS = ids(6627, 6628, 6629, 6630);
    /**
     * Same objects as TAB_NAMES and TAB_CTRL_IDS, not copies.
     */
    public static final List<String> tabKeys = TAB_NAMES;
    public static final SparseIntArray ctrlIds = TAB_CTRL_IDS;

    /**
     * Three names over five ids: 6627 shows 55, 34818 and 34826, and ids 4 and 34338 follow
     * unshown.
     */
    public static final String[] FEED_HEADER_NAMES_6627 = {"名称", "涨幅", "关注度"};
    public static final String[] FEED_HEADER_NAMES_6628 = {"名称", "涨幅", "融资买入额"};
    public static final String[] FEED_HEADER_NAMES_6629 = {"名称", "最新", "涨幅"};
    public static final String[] FEED_HEADER_NAMES_6630 = {"名称", "涨幅", "涨停次数"};
    public static final int[] FEED_HEADER_IDS_6627 = {55, 34818, 34826, 4, 34338};
    public static final int[] FEED_HEADER_IDS_6628 = {55, 34818, 34827, 4, 34338};
    public static final int[] FEED_HEADER_IDS_6629 = {55, 10, 34818, 4, 34338};
    public static final int[] FEED_HEADER_IDS_6630 = {55, 34818, 34825, 4, 34338};

    /**
     * Six names over eight ids; the last two ids are again code and market.
     */
    public static final String[] TABLE_HEADER_NAMES_6627 = {"名称", "最新", "涨幅", "关注度", "换手率", "成交额"};
    public static final String[] TABLE_HEADER_NAMES_6628 = {"名称", "最新", "涨幅", "融资买入额", "换手率", "成交额"};
    public static final String[] TABLE_HEADER_NAMES_6629 = {"名称", "最新", "涨幅", "涨停原因", "换手率", "成交额"};
    public static final String[] TABLE_HEADER_NAMES_6630 = {"名称", "最新", "涨幅", "涨停次数", "涨停原因", "换手率"};
    public static final int[] TABLE_HEADER_IDS_6627 = {55, 10, 34818, 34826, 34312, 19, 4, 34338};
    public static final int[] TABLE_HEADER_IDS_6628 = {55, 10, 34818, 34827, 34312, 19, 4, 34338};
    public static final int[] TABLE_HEADER_IDS_6629 = {55, 10, 34818, 34824, 34312, 19, 4, 34338};
    /**
     * 6630 puts 34824 after the limit-up count, so its ids carry no 19 and its names no 成交额.
     */
    public static final int[] TABLE_HEADER_IDS_6630 = {55, 10, 34818, 34825, 34824, 34312, 4, 34338};

    // 个股排行: 6619 涨幅榜 and 6620 跌幅榜 share columns and differ in sort order.
    public static final List<String> GGPH_RANK_NAMES = names("涨幅榜", "跌幅榜", "快速涨幅", "换手率榜", "成交额榜", "量比榜", "大单净量", "主力净流入");
    /**
     * Eight names and eight ids at matching positions.
     */
    public static final SparseIntArray GGPH_RANK_IDS = ids(6619, 6620, 6621, 6622, 6623, 6624, 6625, 6626);
    /**
     * Same objects as GGPH_RANK_NAMES and GGPH_RANK_IDS, not copies.
     */
    public static final List<String> extraIds = GGPH_RANK_NAMES;
    public static final SparseIntArray adapter = GGPH_RANK_IDS;

    /**
     * There are no _6620 arrays; the 6619 ones serve both.
     */
    public static final String[] GGPH_HEADER_NAMES_6619 = {"名称", "最新", "涨幅"};
    public static final String[] GGPH_HEADER_NAMES_6621 = {"名称", "最新", "涨速"};
    public static final String[] GGPH_HEADER_NAMES_6622 = {"名称", "最新", "换手率"};
    public static final String[] GGPH_HEADER_NAMES_6623 = {"名称", "最新", "成交额"};
    public static final String[] GGPH_HEADER_NAMES_6624 = {"名称", "最新", "量比"};
    public static final String[] GGPH_HEADER_NAMES_6625 = {"名称", "最新", "大单净量"};
    public static final String[] GGPH_HEADER_NAMES_6626 = {"名称", "最新", "主力净流入"};
    public static final int[] GGPH_HEADER_IDS_6619 = {55, 10, 34818, 4, 34338};
    public static final int[] GGPH_HEADER_IDS_6621 = {55, 10, 48, 4, 34338};
    public static final int[] GGPH_HEADER_IDS_6622 = {55, 10, 34312, 4, 34338};
    public static final int[] GGPH_HEADER_IDS_6623 = {55, 10, 19, 4, 34338};
    public static final int[] GGPH_HEADER_IDS_6624 = {55, 10, 34311, 4, 34338};
    public static final int[] GGPH_HEADER_IDS_6625 = {55, 10, 34370, 4, 34338};
    public static final int[] GGPH_HEADER_IDS_6626 = {55, 10, 34391, 4, 34338};

    // 多日统计: 6631 today (its columns can be reordered, so callers copy the arrays), 3/5/10 days.
    public static final List<String> DRTJ_TIME_NAMES = names("今日", "3日", "5日", "10日");
    public static final SparseIntArray DRTJ_PAGE_IDS = ids(6631, 6632, 6633, 6634);
    /**
     * Eight names over ten ids; index k of the names goes with index k of the ids, so reorder both
     * together.
     */
    public static final String[] DRTJ_HEADER_NAMES = {"名称", "最新", "涨幅", "主力净流入", "大单净量", "换手率", "量比", "成交额"};
    public static final int[] DRTJ_HEADER_IDS = {55, 10, 34313, 34391, 34370, 34312, 34311, 19, 4, 34338};
    /**
     * The 3, 5 and 10 day pages have four names over six ids.
     */
    public static final String[] DRTJ_HEADER_NAMES_6632 = {"名称", "最新", "3日涨幅", "3日主力净流入"};
    public static final String[] DRTJ_HEADER_NAMES_6633 = {"名称", "最新", "5日涨幅", "5日主力净流入"};
    public static final String[] DRTJ_HEADER_NAMES_6634 = {"名称", "最新", "10日涨幅", "10日主力净流入"};
    public static final int[] DRTJ_HEADER_IDS_6632 = {55, 10, 34362, 34360, 4, 34338};
    public static final int[] DRTJ_HEADER_IDS_6633 = {55, 10, 34376, 34361, 4, 34338};
    public static final int[] DRTJ_HEADER_IDS_6634 = {55, 10, 34377, 34363, 4, 34338};

    // 市场观点: attend (券商关注, industries), seeMore (机构看多, stocks most rated), flow (资金流向, sectors).
    public static final List<String> scgdKeys = names("券商关注", "机构看多", "资金流向");
    /**
     * Same object as scgdKeys.
     */
    public static final List<String> rankKeyList = scgdKeys;
    public static final SparseIntArray scgdCtrlIds = ids(6635, 6636, 6637);
    /**
     * These three tables have header names only; no column ids are kept here.
     */
    public static final String[] attendHeaders = {"行业", "研报数", "机构关注度"};
    public static final String[] seeMoreHeaders = {"名称", "最新", "评级家数", "看多家数"};
    public static final String[] flowHeaders = {"板块", "涨幅", "涨跌家数比", "主力净流入"};
}
