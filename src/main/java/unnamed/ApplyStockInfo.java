package unnamed;

/**
 * A new stock offered for automatic subscription: name, code, issue price, subscription limit and
 * the subscription date (yyyyMMdd), with the selection and "already applied" state of the list.
 */
public class ApplyStockInfo {
    /**
     * The stock's identity is final; only the selection and applied flags change.
     */
    private final String stockName;
    private final String stockCode;
    private final String price;
    private final String applyLimit;
    private final String applyDate;
    private boolean selected;
    private boolean applied;

    public ApplyStockInfo(String stockName, String stockCode, String price, String applyLimit, String applyDate) {
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.price = price;
        this.applyLimit = applyLimit;
        this.applyDate = applyDate;
    }

    public String getStockName() { return stockName; }
    public String getStockCode() { return stockCode; }
    public String getPrice() { return price; }
    /**
     * Only null shows as "--"; an empty limit stays empty.
     */
    public String getApplyLimit() { return applyLimit == null ? "--" : applyLimit; }
    /** The date as the server sends it (yyyyMMdd). */
    public String getApplyDateValue() { return applyDate; }

    /** The date for display: yyyy-MM-dd when it is a full date, else as sent, "--" when empty. */
    public String getApplyDate() {
        if (applyDate == null || applyDate.length() == 0) return "--";
        // Only exactly eight digits are split, e.g. "12345678" gives "1234-56-78"; "1234567" or
        // "1234-5-6" come back unchanged.
        if (applyDate.length() == 8 && applyDate.matches("\\d{8}")) {
            return applyDate.substring(0, 4) + "-" + applyDate.substring(4, 6) + "-" + applyDate.substring(6);
        }
        return applyDate;
    }

    /**
     * Same text as getApplyDate.
     */
    public String getApplyDateText() { return getApplyDate(); }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean isApplied() { return applied; }
}
