/*
 * Holds one stock row of yesterday's list: six values fixed by the constructor, and a move text
 * that starts null and is replaced on each setMoveDesc call, the only change after construction.
 */
package unnamed;

/** One of yesterday's hot stocks on the call-auction page; moveDesc is set from the price push. */
public class BidYesterdayDataBean {
    private final String stockName;
    private final String stockCode;
    private final String marketId;
    private final String topic;
    private final String hotRank;
    private String bidRise;
    private String moveDesc;

    /**
     * Stores each argument as given, with no checks, so any of the six values may be null or
     * empty.
     */
    public BidYesterdayDataBean(String stockName, String stockCode, String marketId, String topic, String hotRank,
            String bidRise) {
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.marketId = marketId;
        this.topic = topic;
        this.hotRank = hotRank;
        this.bidRise = bidRise;
    }

    public String stockName() { return stockName; }

    public String stockCode() { return stockCode; }

    public String marketId() { return marketId; }

    public String topic() { return topic; }

    public String hotRank() { return hotRank; }

    public String bidRise() { return bidRise; }

    public String moveDesc() { return moveDesc; }

    public void setMoveDesc(String moveDesc) { this.moveDesc = moveDesc; }
}
