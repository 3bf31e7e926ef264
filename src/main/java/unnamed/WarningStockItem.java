package unnamed;

/** One stock of the price-warning list (AllStockWarning): name, code, and whether its row is ticked for deletion. */
public class WarningStockItem {
    private String stockName;
    private String stockCode;
    /**
     * Starts false; the presenter clears it on edit-mode changes and deletes the rows where it is
     * true.
     */
    private boolean checked;

    public WarningStockItem(String stockName, String stockCode) {
        this.stockName = stockName;
        this.stockCode = stockCode;
    }
    public String getStockName() { return stockName; }
    public String getStockCode() { return stockCode; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
