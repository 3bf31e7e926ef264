package unnamed;

/**
 * Requests and labels of the grouped market pages that ask by category: the five NEEQ (new third
 * board) categories 2113-2117, each with three ranking groups (rise, fall, turnover), and the
 * group labels by page (row 0 NEEQ, row 4 Hong Kong main/growth boards).
 */
public final class ColumnIds {
    /** Code, name, price, change %, market. */
    public static final int[] PRIMARY_COLUMNS = {4, 55, 10, 34818, 34338};
    /** Code, name, price, change %, market. */
    public static final int[] SECONDARY_COLUMNS = {4, 55, 10, 34818, 34338};
    /** Code, name, price, turnover, market. */
    public static final int[] TERTIARY_COLUMNS = {4, 55, 10, 19, 34338};

    /** Frame of each category. */
    public static final int[] functionIds = {2113, 2114, 2115, 2116, 2117};
    /**
     * Every category and group asks this same page; only requestParams tells them apart.
     */
    private static final int RANKING_PAGE = 1206;
    public static final int[][] requestIds = {
            {RANKING_PAGE, RANKING_PAGE, RANKING_PAGE}, {RANKING_PAGE, RANKING_PAGE, RANKING_PAGE},
            {RANKING_PAGE, RANKING_PAGE, RANKING_PAGE}, {RANKING_PAGE, RANKING_PAGE, RANKING_PAGE},
            {RANKING_PAGE, RANKING_PAGE, RANKING_PAGE}};
    /**
     * One row for each functionIds entry, filled by the static block below; both must keep length
     * 5.
     */
    public static final String[][] requestParams = new String[5][];
    /**
     * Rows 0-3 match the three request groups; row 4 holds two labels.
     */
    public static final String[][] labels = {
            {"涨幅榜", "跌幅榜", "成交额榜"},
            {"涨幅榜", "跌幅榜", "成交额榜"},
            {"涨幅榜", "跌幅榜", "成交额榜"},
            {"涨幅榜", "跌幅榜", "成交额榜"},
            {"主板", "创业板"}};

    static {
        for (int i = 0; i < requestParams.length; i++) {
            // Each line ends in CRLF and asks rows 0-9; for 2113 this gives
            // "category=2113\r\nstartrow=0\r\nrowcount=10\r\n".
            String category = "category=" + functionIds[i] + "\r\nstartrow=0\r\nrowcount=10\r\n";
            // Same order as the labels: change % (34818) with order 0, then order 1, then turnover
            // (19) with order 0.
            requestParams[i] = new String[]{
                    category + "sortid=34818\r\nsortorder=0",
                    category + "sortid=34818\r\nsortorder=1",
                    category + "sortid=19\r\nsortorder=0"};
        }
    }

    private ColumnIds() {
    }
}
