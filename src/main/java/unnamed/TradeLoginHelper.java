package unnamed;

import com.evtanix.android.weituo.data.AbsWTDataItem;
import com.evtanix.android.weituo.data.WTCCLBDataItem;

import java.util.ArrayList;
import java.util.List;

/** The logged-in trade accounts as list items, and the holdings each one last queried. */
public final class TradeLoginHelper {

    /** The data type of a holdings snapshot (WTCCLBDataItem's). */
    private static final int TYPE_HOLDINGS = new WTCCLBDataItem().getDataType();

    private TradeLoginHelper() {
    }

    /** Opens the trade login page (2602, the one MiddlewareProxy opens when a trade account must log in again). */
    public static void login() {
        com.evtanix.middleware.MiddlewareProxy.executorAction(new ActionRequest(0, 2602));
    }

    /** One item per logged-in account, its id taken from the account; empty when none is logged in. */
    public static List<AccountItem> getLoginAccounts() {
        List<AccountItem> items = new ArrayList<>();
        List<AccountInfo> accounts = AccountHelper.getLoginAccounts();
        if (accounts != null) {
            for (AccountInfo info : accounts) {
                // Null entries are skipped, so the result can be shorter than the account list.
                if (info == null) continue;
                AccountItem item = new AccountItem();
                item.account = info;
                item.accountId = info.getAccountId();
                items.add(item);
            }
        }
        return items;
    }

    /** The account's last holdings snapshot, or null when it has none. */
    public static AbsWTDataItem getHoldingData(AccountItem item) {
        // A null item or an item without an account gives null. Otherwise this is the holder's
        // entry for the holdings type.
        if (item == null || item.account == null) return null;
        return item.account.getStockListHolder().getItem(TYPE_HOLDINGS);
    }
}
