package unnamed;

import android.content.Context;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * The share settings the operations server hands out: the picture-share style and the stock popups
 * (a share or push popup offered on a stock's page). STAND-IN for that operations service: nothing
 * is configured here, so the style is the default (-1) and no popup is ever offered.
 */
public final class ShareConfig {
    public static final ShareConfig INSTANCE = new ShareConfig();

    private ShareConfig() {
    }

    /** The style of the share pictures; -1: the default one. */
    public static int getStyle() {
        // Fixed at -1, so every caller gets the default style.
        return -1;
    }

    /** Offers the stock's share popup to the listener when one is configured for the page (none is). */
    public void check(ShareConfigListener listener, Context context, int pageId, EQBasicStockInfo stock, int type) {
        // Only logs; the listener is never called, so a page must not wait for it.
        Logger2.info("AM_SHARE", "ShareConfig: no share popup configured for page " + pageId);
    }

    /** The kinds of shared data (a trade result, a bull stock) and the push popup check. */
    public static final class ShareTypeChecker {
        public static final int TYPE_TRADE_RESULT = 1, TYPE_BULL_STOCK = 2;

        private ShareTypeChecker() {
        }

        /**
         * Codes other than 1 and 2 match neither check.
         */
        public static boolean isTradeResultType(int dataType) { return dataType == TYPE_TRADE_RESULT; }
        public static boolean isBullStockType(int dataType) { return dataType == TYPE_BULL_STOCK; }

        /** Offers the stock's push popup to the callback (a PushCallback) when one is configured (none is). */
        public static void check(Object callback, Context context, int pageId, EQBasicStockInfo stock, int type) {
            // Only logs; the callback is never called.
            Logger2.info("AM_SHARE", "ShareConfig: no push popup configured for page " + pageId);
        }
    }
}
