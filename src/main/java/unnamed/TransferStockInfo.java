package unnamed;

/** A stock as handed to the subscription and app-link layers: code, name, market and types. */
public class TransferStockInfo {
    /**
     * Plain public fields with no checks; any string left unset is null.
     */
    public String stockCode;
    public String stockName;
    public String marketId;
    public String pinyin;
    public String fzAmount;
    public int stockType;
    public int marketType;
}
