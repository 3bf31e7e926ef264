/*
 * Looks up a trade account in AccountInfoRegistry: first the registry's account of the requested
 * kind, then every registered account in order. It returns the first whose number equals the given
 * one and whose qsid matches, where an empty qsid matches any broker.
 */
package unnamed;

import android.text.TextUtils;

/** Finds a logged-in trade account by account number and broker id (qsid), kind given by the caller. */
public class LoggedInAccountFinder {
    /** The account of that kind (or any logged-in one) with this number and broker, else null. */
    public static AccountInfo findAccount(String account, String qsId, int kind) {
        // An empty number can never match, so null comes back before the registry is read.
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        AccountInfo byKind = AccountInfoRegistry.getInstance().getAccount(kind);
        if (matches(byKind, account, qsId)) {
            return byKind;
        }
        for (AccountInfo info : AccountInfoRegistry.getInstance().getAccounts()) {
            if (matches(info, account, qsId)) {
                return info;
            }
        }
        return null;
    }

    private static boolean matches(AccountInfo info, String account, String qsId) {
        return info != null && account.equals(info.getAccount()) && (TextUtils.isEmpty(qsId) || qsId.equals(info.getQsId()));
    }
}
