package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** When the quote pages show the call-auction chart: the mode of {@link BidStateUtil}, the auction time and the stock. */
public final class BidConfig {
    private BidConfig() {
    }

    /** 0 smart open, 1 always open, anything else closed. */
    public static int getBidMode() {
        // Passes the state straight through, so the 0/1/other meaning is BidStateUtil's.
        return BidStateUtil.getBidState();
    }

    /** Smart open shows the chart while the call auction runs (9:15 to 9:25). */
    public static boolean isBidSwitchOn() {
        // Checks only the time, not the mode. It uses the same window as BidStateMonitor.isInBid.
        return DateUtils.isAfterBidStart() && !DateUtils.isAfterBidEnd();
    }

    /** Only Shanghai and Shenzhen stocks have a call auction. */
    public static boolean supportsBid(EQBasicStockInfo stockInfo) {
        // Depends only on the stock's market.
        return MarketUtils.isHsaStock(stockInfo);
    }
}
