package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The temporary trade accounts of this run (logged in without being kept in the account list), shown in
 * their own list on the login list page; listeners hear when the list changes, release() forgets them.
 */
public class TmpAccountManager {
    /**
     * One list for the whole process, made when the class loads.
     */
    private static final TmpAccountManager INSTANCE = new TmpAccountManager();
    private final List<AccountInfo> accounts = new ArrayList<>();
    private final List<TmpAccountListener> listeners = new ArrayList<>();

    public interface TmpAccountListener {
        void onTmpAccountListChanged();
    }

    public static TmpAccountManager getInstance() { return INSTANCE; }

    /**
     * Returns a copy, so callers can iterate while accounts are added.
     */
    public synchronized List<AccountInfo> getTmpAccounts() { return new ArrayList<>(accounts); }

    public void addTmpAccount(AccountInfo account) {
        List<TmpAccountListener> copy;
        synchronized (this) {
            // Null and duplicates (by equals) are dropped without notifying listeners.
            if (account == null || accounts.contains(account)) return;
            accounts.add(account);
            // Listeners are copied and called outside the lock, so a callback can call back into
            // this manager.
            copy = new ArrayList<>(listeners);
        }
        for (TmpAccountListener l : copy) l.onTmpAccountListChanged();
    }

    public synchronized void addListener(TmpAccountListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void release() {
        // Clears listeners only; the accounts already added stay in the list.
        listeners.clear();
    }
}
