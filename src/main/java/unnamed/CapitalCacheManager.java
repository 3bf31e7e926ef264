/*
 * Stores one capital map per account in a single shared instance; setAccount picks the key that
 * later saveCapital and getCapital calls use, so before any account is set, saves are dropped and
 * reads return null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The last capital figures (field id to text) of each account, shown again before fresh data arrives. */
public final class CapitalCacheManager {
    private static final CapitalCacheManager INSTANCE = new CapitalCacheManager();
    private final Map<String, Map<Integer, String>> cache = new HashMap<>();
    private String accountKey;

    public static CapitalCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setAccount(AccountInfo account) {
        accountKey = account == null ? null : account.getQsId() + "_" + account.getAccount();
    }

    public synchronized void saveCapital(Map<Integer, String> capital) {
        if (accountKey != null && capital != null) {
            // Stores a copy, so later changes to the caller's map don't reach the cache.
            cache.put(accountKey, new HashMap<>(capital));
        }
    }

    public synchronized Map<Integer, String> getCapital() {
        // Returns the stored map itself, not a copy, or null when the current account has nothing
        // saved.
        return accountKey == null ? null : cache.get(accountKey);
    }
}
