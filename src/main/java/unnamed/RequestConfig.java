/*
 * Holds the column-id layouts and the per-type request tables of the market list pages. The static
 * block fills requestIds and requestParams from labels, giving each type row one entry per label.
 * Many public names alias the same array rather than copying it, so writing an element through one
 * name changes what every alias sees.
 */
package unnamed;

/**
 * Request constants of the market list pages (quotes, rankings, plates, indexes, overseas futures).
 * Column ids are the ones the pages read back (55 name, 4 code, 10 price, 34818 change %, 34821
 * change, 34338 market, 48 rise speed, 34312 turnover rate, 34311 volume ratio, 19 amount, 34370 big
 * order net, 34391 main net inflow). The grouped pages (ExpandablePage) ask by type row and group:
 * type 0 indexes (GuzhiPage; group 2 is foreign exchange, which WaiHuiFirstPage also asks for),
 * 1 Shanghai/Shenzhen rankings (HushenPage), 2 plates (BankuaiPage), 7 overseas futures products
 * and 8 overseas futures exchanges (GuoWaiQiHuoTable); every group asks the ranking page with a
 * "startrow/rowcount/sortid/sortorder" text, which the stand-in server answers.
 */
public final class RequestConfig {
    /** Ranking page id of the market lists. */
    private static final int RANKING_PAGE = 1206;
    /** Column of a plate's leading stock. */
    private static final int LEADER_NAME = 34374;

    /**
     * Builds a five-column ranking layout with the ranked value in the fourth slot, for example
     * rank(48) gives {55, 4, 10, 48, 34338}. Each call makes a new array, so the ranking constants
     * below don't share storage.
     */
    private static int[] rank(int valueId) { return new int[]{55, 4, 10, valueId, 34338}; }

    public static final int[] RISE = {55, 4, 10, 34818, 34821, 34338};
    /**
     * FALL is the same array object as RISE, so both lists ask the same columns; the fall order
     * comes from the sort order in requestParams, not from the columns.
     */
    public static final int[] FALL = RISE;
    public static final int[] FAST_RISE = rank(48);
    public static final int[] TURNOVER_RATE = rank(34312);
    public static final int[] VOLUME_RATIO = rank(34311);
    public static final int[] TURNOVER_AMOUNT = rank(19);
    public static final int[] NET_BUY = rank(34370);
    public static final int[] MAIN_NET_INFLOW = rank(34391);

    /** Name, code, price, change %, change, market: the quote rows of the index and market pages. */
    public static final int[] dataIds = {55, 4, 10, 34821, 34818, 34338};
    /**
     * HQ_MODE and PARSE_CONFIG are the dataIds array itself, so a change to one element shows
     * under all three names.
     */
    public static final int[] HQ_MODE = dataIds;
    public static final int[] PARSE_CONFIG = dataIds;
    /**
     * Same columns as dataIds, but code comes before name; readers take columns by position, so
     * this order matters.
     */
    public static final int[] GZ_COLUMN_IDS = {4, 55, 10, 34821, 34818, 34338};
    /** Plate rows. */
    public static final int[] DEFAULT = {55, 4, 10, 34818, 34338};
    /** Name, price, change % (the shown columns), then code and market. */
    public static final int[] DEFAULT_CONFIG = {55, 10, 34818, 4, 34338};
    public static final int[] ETF_DATA_IDS = DEFAULT_CONFIG;
    /** Plate cards: name, change %, leading stock, code, price (the order the cards read them). */
    public static final int[] DEFAULT_MODE = {55, 34818, LEADER_NAME, 4, 10};
    public static final int[] BANKUAI_FIELD_IDS = DEFAULT_MODE;

    /** Frame of each type row. */
    public static final int[] functionIds = {2201, 2202, 2203, 2204, 2205, 2206, 2207, 2208, 2209};
    /**
     * Sized 9 to match functionIds and labels; the static block replaces every null slot before
     * any caller can read the table.
     */
    public static final int[][] requestIds = new int[9][];
    public static final String[][] requestParams = new String[9][];
    /** The index page's subscription (GuzhiPage group 0 grows "rowcount=6" when STAR data exists). */
    public static final int[] frameIds = functionIds;
    /**
     * pageIds and requestTexts are the same arrays as requestIds and requestParams, so they see
     * the rows the static block fills.
     */
    public static final int[][] pageIds = requestIds;
    public static final String[][] requestTexts = requestParams;

    /**
     * Each row's length sets how many groups that type row gets. Rows 4 to 6 are empty, so their
     * request rows become zero-length arrays.
     */
    public static final String[][] labels = {
            {"沪深指数", "港股指数", "外汇", "美股指数", "全球指数", "商品期货"},
            {"涨幅榜", "跌幅榜", "涨速榜", "换手率榜", "量比榜", "成交额榜", "大单净量榜", "主力净流入榜"},
            {"行业板块", "概念板块", "地域板块", "板块涨速"},
            {"涨幅榜", "跌幅榜", "成交额榜"},
            {}, {}, {},
            {"能源", "金属", "农产品", "股指", "外汇"},
            {"CME", "COMEX", "NYMEX", "CBOT", "ICE", "LME", "SGX"}};
    /** Labels of type row 3 in simple mode. */
    public static final String[] modeLabels = {"涨幅", "跌幅", "成交额"};
    /**
     * Holds the labels[0] array itself, not a copy.
     */
    public static final String[][] guzhiGroupTitles = {labels[0]};

    /**
     * Always starts at row 0 and joins the four pairs with CRLF; for example text(10, 19, 0)
     * yields startrow=0, rowcount=10, sortid=19, sortorder=0 on four lines.
     */
    private static String text(int rows, int sortId, int order) {
        return "startrow=0\r\nrowcount=" + rows + "\r\nsortid=" + sortId
                + "\r\nsortorder=" + order;
    }

    static {
        // Indexed by group of type row 1 and paired with labels[1]; both have eight entries.
        // Groups 0 and 1 sort the same column and differ only in sort order.
        int[] hushenSort = {34818, 34818, 48, 34312, 34311, 19, 34370, 34391};
        // Runs once during class initialization, before the tables can be read. A label added to a
        // labels row automatically gets a request slot.
        for (int t = 0; t < requestIds.length; t++) {
            int groups = labels[t].length;
            requestIds[t] = new int[groups];
            requestParams[t] = new String[groups];
            for (int g = 0; g < groups; g++) {
                requestIds[t][g] = RANKING_PAGE;
                // Type 0 asks 6 rows by change %. Type 1 asks 10 rows by its hushenSort column,
                // with order 1 only for group 1. Other types ask 10 rows by change %, except type
                // 3 group 2 sorts by column 19 and type 3 group 1 uses order 1.
                if (t == 0) requestParams[t][g] = text(6, 34818, 0);
                else if (t == 1) requestParams[t][g] = text(10, hushenSort[g], g == 1 ? 1 : 0);
                else requestParams[t][g] = text(10, t == 3 && g == 2 ? 19 : 34818, t == 3 && g == 1 ? 1 : 0);
            }
        }
    }

    private RequestConfig() {
    }
}
