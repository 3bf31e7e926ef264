package unnamed;

/** The self-selected stock table handed to the watch: the fields' ids, the rows' texts and colours, and the paging values. */
public class SelfCodeTable {
    /**
     * Public fields with no checks; whoever fills the table keeps the counts and the arrays' sizes
     * in agreement.
     */
    public int[] fieldIds;
    public int rowCount;
    public int columnCount;
    public String[][] stringData;
    public int[][] colorData;
    public String[] headers;
    public int totalRowCount;
    public int startRowIndex;
}
