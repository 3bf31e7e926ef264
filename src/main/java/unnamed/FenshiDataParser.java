package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * The head line of a stock's time-sharing page, taken from a reply table: per column of the table (in the
 * server's order: price, change, change percent, then the rest) its data id, title, text values and colours.
 * The stock type is the type given with the stock (1 for a plain stock).
 */
public class FenshiDataParser {

    private final EQBasicStockInfo stockInfo;
    private final int stockType;
    private int[] dataIds;
    private String[] labels;
    private String[][] values;
    private int[][] colors;

    public FenshiDataParser(EQBasicStockInfo stockInfo, int stockType) {
        this.stockInfo = stockInfo;
        this.stockType = stockType;
    }

    /** Reads the table; false when it holds no columns. */
    public boolean parse(StuffTableStruct table) {
        // An empty or missing table leaves the previous columns in place.
        if (table == null || table.getColumnIds() == null || table.getColumnIds().length == 0) {
            return false;
        }
        int[] ids = table.getColumnIds();
        String[] headers = table.getHeaders();
        // Built in locals first, so the fields never hold a half-filled table.
        String[][] v = new String[ids.length][];
        int[][] c = new int[ids.length][];
        String[] l = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            v[i] = table.getStringRow(ids[i]);
            c[i] = table.getIntRow(ids[i]);
            // Columns beyond the headers get a null title.
            l[i] = headers != null && i < headers.length ? headers[i] : null;
        }
        // The four fields are replaced together in one locked step.
        synchronized (this) {
            dataIds = ids;
            values = v;
            colors = c;
            labels = l;
        }
        return true;
    }

    public boolean parseData(StuffTableStruct table) {
        return parse(table);
    }

    /**
     * After clear, every getter returns null until the next successful parse.
     */
    public synchronized void clear() {
        dataIds = null;
        values = null;
        colors = null;
        labels = null;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    public int getStockType() {
        return stockType;
    }

    /**
     * The getters hand out the held arrays themselves; callers must not change them.
     */
    public synchronized int[] getDataIds() {
        return dataIds;
    }

    public synchronized String[] getLabels() {
        return labels;
    }

    /** Per column its text values (row 0 is the current one). */
    public synchronized String[][] getValues() {
        return values;
    }

    /**
     * All these names return the same arrays as getValues, getColors or getLabels.
     */
    public String[][] getTexts() { return getValues(); }
    public String[][] getValueData() { return getValues(); }
    public String[][] getTableData() { return getValues(); }
    public String[][] getTableRows() { return getValues(); }

    /** Per column its colours. */
    public synchronized int[][] getColors() {
        return colors;
    }

    public int[][] getColorData() { return getColors(); }

    /** The names the head line views read: the columns' values, colours and titles. */
    public String[][] getStringValues() { return getValues(); }
    public String[][] getContents() { return getValues(); }
    public int[][] getColorValues() { return getColors(); }
    public int[][] getTextColors() { return getColors(); }
    public String[] getTitles() { return getLabels(); }
    public String[] getNames() { return getLabels(); }
    public String[] getHeaders() { return getLabels(); }
}
