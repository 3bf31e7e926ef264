package unnamed;

import java.util.List;

/**
 * The call-auction data of one day (DpBidYDContainer): the index chart's points, yesterday's
 * stocks, the sectors with their stocks (BidYDKanDuoComponent) and the potential list. The server's
 * keys for these are not known; the field names follow the getters.
 */
public class HistoryResponse {
    /**
     * These fields are protected with no setters, so only subclasses and code in this package
     * write them.
     */
    protected List<HistoryPoint> points;
    protected List<BidYesterdayDataBean> yesterdayData;
    protected List<BankuaiData> reqStockInfo;
    protected List<BidPotentialStock> bidStocks;

    public List<HistoryPoint> getPoints() { return points; }
    public List<BidYesterdayDataBean> getYesterdayData() { return yesterdayData; }
    public List<BankuaiData> getReqStockInfo() { return reqStockInfo; }
    public List<BidPotentialStock> getBidStocks() { return bidStocks; }
}
