package unnamed;

/** Sort of the position list: a column id and an order (1 descending, 2 ascending, 0 unsorted). */
public class StockSortSetting {
    private int sortId;
    private int order;

    public StockSortSetting(int sortId, int order) {
        this.sortId = sortId;
        this.order = order;
    }

    public int getSortId() { return sortId; }
    public void setSortId(int sortId) { this.sortId = sortId; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public boolean isDesc() { return order == 1; }
    public boolean isAsc() { return order == 2; }
    public boolean isUnsorted() { return order != 1 && order != 2; }
    public boolean isDefault() { return isUnsorted(); }
}
