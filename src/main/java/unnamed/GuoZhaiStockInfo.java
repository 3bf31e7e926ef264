package unnamed;

/**
 * A treasury reverse-repo bond of the repurchase page's lists: code, name, type ("19" Shanghai,
 * "35" Shenzhen), mnemonic, trade mode, exercise (due) date and annual rate; the daily income and
 * income texts stay empty unless a caller sets them.
 */
public class GuoZhaiStockInfo {
    /**
     * Plain public fields with no checks; any of them is null until someone sets it.
     */
    public String stockName;
    public String stockCode;
    public String stockType;
    public String stockMnemonic;
    public String transactionMode;
    public String exerciseDate;
    public String rate;
    public String dailyIncome;
    public String income;
}
