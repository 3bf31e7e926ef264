package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Which accounts (by type, key or id) have the profit-analysis pages' simple share mode switched on.
 * Not known: where the broker's authorisation list comes from; none is loaded, so no account has it
 * and the pages show their own share dialog.
 */
public final class ShareAuthManager {
    private static final ShareAuthManager INSTANCE = new ShareAuthManager();
    /**
     * Synchronised so checks may come from any thread; it starts empty, so every check returns
     * false.
     */
    private final Set<String> authorized = Collections.synchronizedSet(new HashSet<String>());

    public static ShareAuthManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(int accountType) {
        // An account type is looked up as its decimal string, e.g. 3 as "3", in the same set as
        // keys and ids.
        return authorized.contains(String.valueOf(accountType));
    }

    public boolean isShareEnabled(String accountKey) {
        // A null key is always refused.
        return accountKey != null && authorized.contains(accountKey);
    }

    public boolean isShareAuthorized(String accountId) {
        return isShareEnabled(accountId);
    }
}
