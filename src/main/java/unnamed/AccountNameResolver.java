package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Finds the margin (credit) trading account of a known account by its key: the credit step's
 * account of the registered ExcludedRequestMarker with that key, else the number of its linked
 * account, else null.
 */
public final class AccountNameResolver {
    private static final AccountNameResolver INSTANCE = new AccountNameResolver();

    public static AccountNameResolver getInstance() {
        return INSTANCE;
    }

    public String resolveAccount(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        for (AccountInfo a : AccountInfoRegistry.getInstance().getAccounts()) {
            // Only ExcludedRequestMarker accounts count. The key may be the account's own key or
            // the one getAccountKey builds from number, broker and type. The first match ends the
            // search, even when it yields null.
            if (!(a instanceof ExcludedRequestMarker) || !(key.equals(a.getAccountKey())
                    || key.equals(AccountManager4.getAccountKey(a.getAccount(), a.getQsId(), a.getAccountType())))) {
                continue;
            }
            ExcludedRequestMarker marker = (ExcludedRequestMarker) a;
            // An empty step-two account falls through to the linked account.
            if (!TextUtils.isEmpty(marker.getStepTwoAccount())) {
                return marker.getStepTwoAccount();
            }
            return marker.getLinkedAccount() != null ? marker.getLinkedAccount().getAccountNumber() : null;
        }
        return null;
    }
}
