package unnamed;

import android.text.TextUtils;

/**
 * Tells whether an account may be used for the MammonSync (xiaocaishen) flow.
 * Not known: the original checks; here an account is valid when it has an account number.
 */
public final class AccountValidator {
    public static final AccountValidator INSTANCE = new AccountValidator();

    private AccountValidator() {
    }

    public boolean isValid(AccountInfo account) {
        // A null account, a null number and an empty number are all invalid; TextUtils.isEmpty
        // counts null as empty.
        return account != null && !TextUtils.isEmpty(account.getAccount());
    }
}
