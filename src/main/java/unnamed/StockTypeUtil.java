package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQGGTStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

/**
 * The trade channel of a stock: a Hong Kong stock that Stock Connect carries has the Connect bits of
 * its cached market flag (32 Shanghai Connect, 64 Shenzhen Connect) as its type; other stocks are 0.
 */
public final class StockTypeUtil {
    /**
     * Example: a market flag of 98 (0x62) keeps 96, both Connect bits; a flag of 2 gives 0.
     */
    private static final int CONNECT_BITS = 32 | 64;

    private StockTypeUtil() {
    }

    private static boolean isHk(EQBasicStockInfo info) {
        // A stock counts as Hong Kong by its market or by its code.
        return info != null && (HexinUtils.isHKStockByMarket(info.mMarket) || HexinUtils.isHKStock(info.mStockCode));
    }

    /** The Connect bits of a Hong Kong stock, 0 for a plain stock or one whose flag is not cached. */
    public static int getStockType(EQBasicStockInfo info) {
        RuntimeDataManager rdm = MiddlewareProxy.getmRuntimeDataManager();
        // Non-Hong Kong stocks return 0 before any flag is read, so their flag bits never count.
        if (!isHk(info) || rdm == null) return 0;
        return rdm.getMarketFlag(info.mStockCode) & CONNECT_BITS;
    }

    /** Whether the stock trades through Stock Connect (whatever flash type the manager gave). */
    public static boolean isGgtSupported(int flashSupportType, EQBasicStockInfo info) {
        // flashSupportType is not read.
        return getStockType(info) != 0;
    }

    /** Whether the stock the pages show now is a Hong Kong stock. */
    public static boolean isHkStock() {
        RuntimeDataManager rdm = MiddlewareProxy.getmRuntimeDataManager();
        return rdm != null && isHk(rdm.getStockInfo());
    }

    /** The Connect fund pages use their current addresses, not the legacy ones. */
    public static boolean isLegacyMode() { return false; }
    public static boolean isOldVersion() { return false; }

    /** A code that names its market itself (the "HK" codes), so the code alone finds the stock. */
    /**
     * The GGT limit type of the stock for the account: the stock's GGT type when the account has GGT opened, else 0
     * (the flash order then uses the Hong Kong layout). What else limits it is not known.
     */
    public static int getGgtLimitType(GgtFrame account, EQGGTStockInfo stock) {
        // Any account with GGT info gets the stock's full GGT type; a missing account, stock or
        // GGT info gives 0.
        return account == null || stock == null || account.getGgtInfo() == null ? 0 : stock.getGgtType();
    }

        /**
         * The same test as the code half of isHk.
         */
        public static boolean isSpecialCode(String code) { return HexinUtils.isHKStock(code); }
}
