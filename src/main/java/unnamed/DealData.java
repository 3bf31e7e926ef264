/*
 * Holds one deal as a read-only value: the constructor sets every field and there are only
 * getters. The constructor takes the server's field names and stores them under different ones:
 * attentionFlag becomes followFlag, nickName becomes accountAlias, userid becomes accountNumber,
 * stockMarket becomes marketCode, and geniusDataName and geniusDataValue become dataHead and
 * dataTail.
 */
package unnamed;

/** One simulated-trading deal of the first page's "discover deals" node, as the server's JSON gives it. */
public class DealData {
    /**
     * The deal's index within the reply, as the caller passes it in.
     */
    private int position;
    private String accountAlias;
    private String accountNumber;
    private String stockCode;
    private String stockName;
    private String marketCode;
    private String dataHead;
    private String dataTail;
    private String dealTime;
    private double price;
    private long dealCount;
    private int followFlag;
    private String avatarUrl;

    /** A deal as the deals reply lists it (the trader, the trade, and its place in the reply). */
    public DealData(int attentionFlag, String avatarUrl, int dealNum, double dealPrice, String dealTime,
            String geniusDataName, String geniusDataValue, String nickName, String stockCode, String stockMarket,
            String stockName, String userid, int position) {
        this.followFlag = attentionFlag;
        this.avatarUrl = avatarUrl;
        // The int deal count is widened to long when stored.
        this.dealCount = dealNum;
        this.price = dealPrice;
        this.dealTime = dealTime;
        // The head and tail hold the server's name and value of the trader's statistic, which are
        // kept as text.
        this.dataHead = geniusDataName;
        this.dataTail = geniusDataValue;
        this.accountAlias = nickName;
        this.stockCode = stockCode;
        this.marketCode = stockMarket;
        this.stockName = stockName;
        this.accountNumber = userid;
        this.position = position;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getPosition() {
        return position;
    }

    public String getAccountAlias() {
        return accountAlias;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public String getDataHead() {
        return dataHead;
    }

    public String getDataTail() {
        return dataTail;
    }

    public String getDealTime() {
        return dealTime;
    }

    public double getPrice() {
        return price;
    }

    public long getDealCount() {
        return dealCount;
    }

    public int getFollowFlag() {
        return followFlag;
    }
}
