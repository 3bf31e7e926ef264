package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * Whether the fenshi page shows the call-auction (集合竞价) label over its curve. The label belongs to
 * Shanghai and Shenzhen stocks, whose curves have an auction part. The flip mode is the curve's style
 * setting: 2 hides the label, 0 shows it only while the flip is enabled, 1 always shows it. Where the
 * original stored these two settings is not known: they are kept here as set, mode 0 and enabled at
 * the start.
 */
public final class BidNameHelper {
    /**
     * Volatile, because each setting is read and written on its own. None is updated from its own
     * value, so no lock is needed.
     */
    private static volatile int flipMode;
    private static volatile boolean flipEnabled = true;

    private BidNameHelper() {
    }

    public static int getFlipMode() {
        return flipMode;
    }

    public static void setFlipMode(int mode) {
        flipMode = mode;
    }

    public static boolean isFlipEnabled() {
        return flipEnabled;
    }

    public static void setFlipEnabled(boolean enabled) {
        flipEnabled = enabled;
    }

    /** A Shanghai or Shenzhen stock: its curve has the auction part the label names. */
    public static boolean isBidNameSupported(EQBasicStockInfo stockInfo) {
        return stockInfo != null && MarketUtils.isAShareMarket(stockInfo.mMarket);
    }

    /** Supported, and the settings let the label show. */
    public static boolean isBidNameEnabled(EQBasicStockInfo stockInfo) {
        // Mode 0 with the flip disabled hides the label, mode 2 always hides it, and any other
        // mode shows it. Unsupported stocks never show it.
        return isBidNameSupported(stockInfo) && flipMode != 2 && (flipMode != 0 || flipEnabled);
    }
}
