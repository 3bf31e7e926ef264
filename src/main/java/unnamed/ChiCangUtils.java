package unnamed;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import java.util.List;

/**
 * The positions (chicang) of the logged-in trade account (AccountManager4 kind 119), as the position
 * page saved them in the account's StockListHolder: whether a stock is held (the charts draw buy/sell
 * points only then) and the list itself.
 */
public final class ChiCangUtils {
    private static final int CURRENT_ACCOUNT = 119;
    private static final int CODE_COLUMN = 2102;

    private ChiCangUtils() {}

    /** The saved positions of the current account, or null (not logged in, or none saved). */
    public static List<WeiTuoChicangStockList.StockListItem> getPositions() {
        AccountInfo account = AccountManager4.getAccount(CURRENT_ACCOUNT);
        return account != null ? account.getStockListHolder().getHoldStocks(0, 0) : null;
    }

    /** Whether the current account holds the stock (same code). */
    public static boolean isHoldingStock(EQBasicStockInfo stockInfo) {
        List<WeiTuoChicangStockList.StockListItem> positions = getPositions();
        // A stock without a code counts as not held, as does any stock when no positions are
        // saved.
        if (stockInfo == null || stockInfo.mStockCode == null || positions == null) {
            return false;
        }
        for (WeiTuoChicangStockList.StockListItem item : positions) {
            // Compares only the code column, as an exact string match. Equal codes in two markets
            // both match.
            if (item != null && stockInfo.mStockCode.equals(item.getValue(CODE_COLUMN))) {
                return true;
            }
        }
        return false;
    }

    /** Hands the current positions to the callback (a null callback is allowed: nothing is told). */
    public static void request(ChiCangCallback callback) {
        if (callback != null) {
            // Synchronous: the callback runs before request returns, and it may receive null.
            callback.onChiCangLoaded(getPositions());
        }
    }
}
