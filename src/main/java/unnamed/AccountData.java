/*
 * Wraps StockListHolder's items with the freshness rule the trade pages use. A cached query result
 * counts only if it has a table and was saved on the same calendar day as ClockManager's current
 * time. The many getters are aliases of getItem(type), and the checks are aliases of isFresh.
 * AccountItem is a plain holder of one account's fields.
 */
package unnamed;

import com.evtanix.android.weituo.data.AbsWTDataItem;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.Calendar;

/**
 * A trade account's data cache (the StockListHolder it keeps) as the trade pages read it: its
 * query results by data type (1 positions, 2 capital, 3 cancel list, 4 today's deals) and whether
 * one of them is still fresh, i.e. holds a table saved today.
 */
public class AccountData extends StockListHolder {

    /** The time a query result is saved with. */
    public static long getCurrentTime() {
        return ClockManager.getInstance().getCurrentTime();
    }

    /** The empty table kept for a query that was answered with an error. */
    public static StuffTableStruct getStuffTable() {
        // A new table is built on every call, so callers never share one instance.
        return new StuffTableStruct(false);
    }

    public AbsWTDataItem getValue(int type) { return getItem(type); }
    public AbsWTDataItem getEntry(int type) { return getItem(type); }
    public AbsWTDataItem getField(int type) { return getItem(type); }
    /** The positions result, whose freshness tells whether positions must be queried again. */
    public AbsWTDataItem getSyncTag() { return getItem(1); }

    /** A result with a table, saved today. */
    public boolean isValid(AbsWTDataItem item) { return isFresh(item); }

    public static boolean isFresh(AbsWTDataItem item) {
        if (item == null || item.getStuffTable() == null) return false;
        // Both calendars use the default time zone, so the day boundary is local midnight. For
        // example, a result saved at 23:59 and checked at 00:01 is stale.
        Calendar now = Calendar.getInstance(), saved = Calendar.getInstance();
        now.setTimeInMillis(getCurrentTime());
        saved.setTimeInMillis(item.getTimestamp());
        // YEAR and DAY_OF_YEAR are compared together, so the same day in another year does not
        // match.
        return now.get(Calendar.YEAR) == saved.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == saved.get(Calendar.DAY_OF_YEAR);
    }

    public boolean isEnabled(AbsWTDataItem item) { return isValid(item); }
    public boolean hasCachedData(AbsWTDataItem item) { return isValid(item); }
    public boolean isSyncTagValid(AbsWTDataItem item) { return isValid(item); }

    /** One account as the account switch list shows it. */
    public static class AccountItem {
        public int accountId;
        /** The trade account number. */
        public String account;
        /** The margin account number (shown for type 6, both kinds). */
        public String alternateAccount;
        public String accountLabel;
        public int accountType;
        public String qsId;
        public String yybName;
        public String noteName;
        public BindInfo bindInfo;
        /** The user's binding of the account (null when not bound). */
        public com.evtanix.android.weituo.weituologin.BindingWTInfo bindingInfo;

        /** The same account number of the same broker and type. */
        public boolean isSameAccount(AccountItem other) {
            // TextUtils.equals treats two nulls as equal, so two items of one type with null
            // account and broker match. accountId, alternateAccount and the names are not
            // compared.
            return other != null && android.text.TextUtils.equals(account, other.account)
                    && android.text.TextUtils.equals(qsId, other.qsId) && accountType == other.accountType;
        }
    }
}
