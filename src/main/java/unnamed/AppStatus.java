package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * What the call-auction (bid) curves ask before they run their open/close timer: the app's mode
 * (0, the normal quote mode; nothing in the app switches to another) and whether the stock's
 * Shanghai/Shenzhen call auction is going on now (server clock).
 */
public final class AppStatus {
    /**
     * Never assigned in this class, so it stays 0.
     */
    private static int mode;

    private AppStatus() {}

    public static int getMode() {
        return mode;
    }

    public static boolean isActive(EQBasicStockInfo stockInfo) {
        // A null stock or one outside the Shanghai/Shenzhen markets is never active, whatever the
        // clock says.
        return stockInfo != null && MarketUtils.isCnMarket(stockInfo.mMarket)
                && ClockManager.getInstance().getTradeState(true) == ClockManager.CALL_AUCTION;
    }
}
