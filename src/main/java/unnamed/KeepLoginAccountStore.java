/*
 * Keeps the bound accounts in memory only, as one list per user id in a single shared instance.
 * Every method is synchronized on that instance, so lists are read and changed under one lock. add
 * skips an account the user already has (isSameAccount), and getAccounts hands out a copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The trade accounts that each app user has bound for keep-login (log in again without the password). */
public final class KeepLoginAccountStore {
    private static final KeepLoginAccountStore INSTANCE = new KeepLoginAccountStore();
    /**
     * Keyed by user id; a user's list is created on its first add and dropped whole by clear,
     * while remove can leave an empty list behind.
     */
    private final Map<String, List<AccountInfo>> bound = new HashMap<>();

    public static KeepLoginAccountStore getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String userId, AccountInfo account) {
        List<AccountInfo> list = bound.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            bound.put(userId, list);
        }
        // The nested findAccount call takes the same lock again, which Java monitors allow; a
        // duplicate of the same broker and number keeps the record stored first.
        if (findAccount(userId, account) == null) {
            list.add(account);
        }
    }

    /** The user's bound record of this account (same broker and number), or null. */
    public synchronized AccountInfo findAccount(String userId, AccountInfo account) {
        List<AccountInfo> list = bound.get(userId);
        if (list != null && account != null) {
            for (AccountInfo info : list) {
                if (info.isSameAccount(account)) {
                    return info;
                }
            }
        }
        return null;
    }

    public synchronized void remove(String userId, AccountInfo account) {
        List<AccountInfo> list = bound.get(userId);
        AccountInfo found = findAccount(userId, account);
        if (found != null) {
            // found is non-null only when the list exists, and it is the stored entry rather than
            // the argument, so the record in the list is the one removed.
            list.remove(found);
        }
    }

    public synchronized List<AccountInfo> getAccounts(String userId) {
        List<AccountInfo> list = bound.get(userId);
        // A copy, so callers can iterate or change it outside the lock; an unknown user gets a new
        // empty list.
        return list == null ? new ArrayList<AccountInfo>() : new ArrayList<>(list);
    }

    public synchronized void clear(String userId) {
        bound.remove(userId);
    }
}
