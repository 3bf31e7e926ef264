package unnamed;

import android.text.TextUtils;

/** Looks up the logged-in trade accounts (AccountManager4 kinds: 119 current, 16/32 by login mode). */
public final class TradeAccountUtils {
    private TradeAccountUtils() {
    }

    public static AccountInfo getAccount(int kind) {
        return AccountManager4.getAccount(kind);
    }

    /** An account with a number that the app still knows. */
    public static boolean isAccountValid(AccountInfo info) {
        // Besides having a number, the account must still be in the registry; contains uses
        // AccountInfo's equals.
        return info != null && !TextUtils.isEmpty(info.getAccount())
                && AccountInfoRegistry.getInstance().getAccounts().contains(info);
    }

    /** After a login with no valid current account the account (login) page must be shown. */
    public static boolean needShowAccountPage() {
        return !isAccountValid(getAccount(AccountManager4.CURRENT));
    }

    /** The known account with this number and type at the broker firmId (0: any broker). */
    public static AccountInfo findAccount(String account, int accountType, int firmId) {
        for (AccountInfo info : AccountInfoRegistry.getInstance().getAccounts()) {
            // TextUtils.equals matches two nulls too; firmId is compared as decimal text, so 101
            // matches "101" but not "0101".
            if (TextUtils.equals(account, info.getAccount()) && (accountType == 0 || info.getAccountType() == accountType)
                    && (firmId == 0 || String.valueOf(firmId).equals(info.getQsId()))) {
                return info;
            }
        }
        return null;
    }
}
