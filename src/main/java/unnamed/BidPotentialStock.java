package unnamed;

/**
 * One stock of the call-auction potential list (竞价涨停潜力, DpBidYDContainer's BidPotentialComponent):
 * name, code, market, its columns as the server gives them (zzl 涨幅, rank 涨停封成 rank with 0 for
 * none, jlzzl, nzyll, bkzmb, ztqdb with its numeric ztqdbValue) and the current move text
 * (moveDesc) merged in from the price feed. The server's JSON keys for these fields are not known;
 * the field names follow the getters.
 */
public class BidPotentialStock {
    private String stockName;
    private String stockCode;
    private String marketId;
    private String zzl;
    /**
     * 0 means the stock has no rank.
     */
    private int rank;
    private String jlzzl;
    private String nzyll;
    private String bkzmb;
    private String ztqdb;
    /**
     * A Float, so a missing strength stays null instead of reading as 0.
     */
    private Float ztqdbValue;
    private String moveDesc;

    public String getStockName() { return stockName; }
    public String getStockCode() { return stockCode; }
    public String getMarketId() { return marketId; }
    public String getZzl() { return zzl; }
    public int getRank() { return rank; }
    public String getJlzzl() { return jlzzl; }
    public String getNzyll() { return nzyll; }
    public String getBkzmb() { return bkzmb; }
    public String getZtqdb() { return ztqdb; }
    public Float getZtqdbValue() { return ztqdbValue; }
    public String getMoveDesc() { return moveDesc; }

    /**
     * The only setter: the move text is replaced as new price data is merged in.
     */
    public void updateMoveDesc(String moveDesc) { this.moveDesc = moveDesc; }
}
