/*
 * Looks up trade accounts by kind in AccountManager4 and hands out new empty accounts. getAccount
 * narrows the lookup to Account, while getAccountInfo passes it through unchanged, so the two
 * differ only for entries of another AccountInfo type.
 */
package unnamed;

/**
 * The trade accounts by kind (116 normal, 96 margin, 119 current, 3 HK/US, ...), as the
 * account registry keeps them. getAccount gives those that are {@link Account}s (the HK and US
 * accounts and any account created as one), getAccountInfo any account.
 */
public final class AccountProvider {
    private AccountProvider() {
    }

    public static Account getAccount(int kind) {
        // A missing entry and an entry that is not an Account both give null, so callers of
        // getAccount must check for null even when the kind exists.
        AccountInfo account = AccountManager4.getAccount(kind);
        return account instanceof Account ? (Account) account : null;
    }

    public static AccountInfo getAccountInfo(int kind) {
        return AccountManager4.getAccount(kind);
    }

    /** A new, empty account for the login page of the given kind. */
    public static AccountInfo createAccount(int kind) {
        // Each call returns a fresh instance that is not stored in AccountManager4, so the caller
        // owns it until it registers it somewhere.
        return new Account();
    }

    /** Whether the account is bound on this phone (its login can be kept). */
    public static boolean isLocalBindAccount(AccountInfo account) {
        // A null account counts as not bound, so callers need no separate null check.
        return account != null && account.isBound();
    }
}
