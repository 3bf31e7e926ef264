package unnamed;

import android.content.Context;

/** Keeps the account the login page shows last (key and name) in the "sp_weituo" preferences. */
public class AccountRecorder {
    private static final AccountRecorder INSTANCE = new AccountRecorder();

    public static AccountRecorder getInstance() {
        return INSTANCE;
    }

    /** With temporary set, nothing is stored (the account is only shown for this session). */
    public void recordAccount(Context context, String accountKey, String accountName, boolean temporary) {
        // A null context or key, or a temporary account, stores nothing.
        if (context == null || accountKey == null || temporary) {
            return;
        }
        SharedPrefsHelper.putString(context, "sp_weituo", "last_account_key", accountKey);
        // A null name is stored as "", so the name of an earlier account is not left beside the
        // new key.
        SharedPrefsHelper.putString(context, "sp_weituo", "last_account_name", accountName == null ? "" : accountName);
    }
}
