package unnamed;

/**
 * One cleared stock of the cleared-stocks list: name, code, realised profit and its rate (server
 * text), the clearing date (yyyyMMdd), days held, and the record's status flag (non-zero: the
 * figures are incomplete).
 */
public class QingCangStockItem {
    /**
     * yingkuiRate is server text and closeDate is yyyyMMdd text; neither is parsed or checked
     * here.
     */
    private String stockName, stockCode, yingkuiRate, closeDate;
    private double yingkui;
    /**
     * statusFlag 0 means the figures are complete; any other value marks them incomplete.
     */
    private int holdDays, statusFlag;

    public QingCangStockItem(String stockName, String stockCode, double yingkui, String yingkuiRate,
                             String closeDate, int holdDays, int statusFlag) {
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.yingkui = yingkui;
        this.yingkuiRate = yingkuiRate;
        this.closeDate = closeDate;
        this.holdDays = holdDays;
        this.statusFlag = statusFlag;
    }

    public String getStockName() { return stockName; }
    public String getStockCode() { return stockCode; }
    public double getYingkui() { return yingkui; }
    public String getYingkuiRate() { return yingkuiRate; }
    public String getCloseDate() { return closeDate; }
    public int getHoldDays() { return holdDays; }
    public int getStatusFlag() { return statusFlag; }
}
