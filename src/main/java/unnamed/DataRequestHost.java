package unnamed;

/**
 * What a trade table page hears from its table request (DataRequest, TableNetworkClient): the rows
 * (texts and colours by requested column), the whole table, a text answer of the server (its id,
 * title and content), or that no answer came in time.
 */
public final class DataRequestHost {
    private DataRequestHost() {
    }

    /**
     * None of these has a default, so a page implements all four.
     */
    public interface TableDataListener {
        /** The rows, one array per row in the requested columns' order; more tells whether more rows follow. */
        void receiveTableData(String[][] data, int[][] colors, boolean more);

        void receiveTableData(TableData tableData);

        void receiveTextData(int id, String title, String content);

        /**
         * DataRequest calls this when 20 s pass without a reply.
         */
        void receiveDataTimeOut();
    }

    /** The same answers, for the table pages of simulated futures trading. */
    public interface DataListener extends TableDataListener {
    }
}
