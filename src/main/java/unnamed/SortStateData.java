/*
 * Keeps a quote table's sort state in plain mutable fields, set through the constructors and the
 * update overloads. The four-argument forms leave the market id as it was, so it stays -1 unless a
 * five-argument form sets it. The last four getters all return the same request text.
 */
package unnamed;

/**
 * The sort state of a quote table: order (0 descending, 1 ascending), the sorted column id, its
 * statistics name, the sort request text sent with the table request and the market id
 * (-1 when none).
 */
public class SortStateData {
    private int sortOrder;
    private int sortId;
    private String cbasName;
    private String requestText;
    private int marketId = -1;

    public SortStateData(int sortOrder, int sortId, String cbasName, String requestText) {
        update(sortOrder, sortId, cbasName, requestText);
    }

    public SortStateData(int sortOrder, int sortId, String cbasName, String requestText, int marketId) {
        update(sortOrder, sortId, cbasName, requestText, marketId);
    }

    public void update(int sortOrder, int sortId, String cbasName, String requestText) {
        this.sortOrder = sortOrder;
        this.sortId = sortId;
        this.cbasName = cbasName;
        this.requestText = requestText;
    }

    /**
     * The four shared fields are set through the shorter overload first and the market id after,
     * so both forms assign those fields the same way.
     */
    public void update(int sortOrder, int sortId, String cbasName, String requestText, int marketId) {
        update(sortOrder, sortId, cbasName, requestText);
        this.marketId = marketId;
    }

    /**
     * This works the same as the four-argument update and also leaves the market id unchanged.
     */
    public void setSortState(int sortOrder, int sortId, String cbasName, String requestText) {
        update(sortOrder, sortId, cbasName, requestText);
    }

    public int getSortOrder() { return sortOrder; }
    public int getSortId() { return sortId; }
    public int getMarketId() { return marketId; }
    public String getCbasName() { return cbasName; }
    public String getSortRequestText() { return requestText; }
    public String getSortRequest() { return requestText; }
    public String getRequestStr() { return requestText; }
    public String getSortString() { return requestText; }
}
