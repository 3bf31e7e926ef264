/*
 * The app-wide singleton that holds the trade accounts and the broker records; every method that
 * touches its shared collections locks the instance. `current` maps each account kind to its
 * logged-in account, and the AccountManager4.CURRENT slot mirrors whichever account logged in
 * last. `accounts` keeps every account seen, with no duplicates, and only copies of it are handed
 * out. Broker records are split between the user's brokers, keyed by qsId in insertion order, and
 * the other brokers. Login records are cached under "qsId_account" keys. requestUserInfo
 * refreshes, then calls the batch's listener once.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.evtanix.android.service.push.PushMulDataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Where the app keeps its trade accounts: the logged-in account of each kind (see AccountManager4),
 * every account it has seen, and the brokers' login records (AccountInfo2) by broker and account.
 */
public final class AccountInfoRegistry {
    private static final String TAG = "AccountInfoRegistry";
    /**
     * Created eagerly when the class loads. The private constructor keeps it the only instance.
     */
    private static final AccountInfoRegistry INSTANCE = new AccountInfoRegistry();

    /**
     * AccountInfo does not override equals, so the lookups here and in `accounts` work by object
     * identity.
     */
    private final Map<Integer, AccountInfo> current = new HashMap<>();
    private final List<AccountInfo> accounts = new ArrayList<>();
    /**
     * A LinkedHashMap, so getAccountList returns brokers in the order they were first added.
     * Adding a broker again with the same qsId replaces its record but keeps its place.
     */
    private final Map<String, AccountInfo2> brokers = new LinkedHashMap<>();
    /**
     * A plain list, so duplicates are possible. getByQsId returns the first match.
     */
    private final List<AccountInfo2> otherBrokers = new ArrayList<>();
    private final Map<String, AccountInfo2> loginInfos = new HashMap<>();
    private final Set<AccountInfo> fingerprintAccounts = new HashSet<>();
    private final Set<AccountInfo> excluded = new HashSet<>();
    /**
     * One listener per flag; registering again under the same flag replaces the earlier one.
     */
    private final Map<String, PushMulDataListener> listeners = new HashMap<>();

    private AccountInfoRegistry() {
    }

    public static AccountInfoRegistry getInstance() {
        return INSTANCE;
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void record(String tag, String message) {
        Log.i(tag, message);
    }

    // ----- logged-in accounts

    /** Sets the logged-in account of the kind (null logs the kind out); the account is also kept in the list. */
    public synchronized void setAccount(int kind, AccountInfo account) {
        if (account == null) {
            // Logging a kind out also clears CURRENT when CURRENT held the same account, so
            // CURRENT never points at an account that logged out. Example: A logs in as kind k,
            // then B as kind j, so CURRENT is B. Logging j out clears CURRENT while k keeps A.
            AccountInfo removed = current.remove(kind);
            if (removed != null && removed.equals(current.get(AccountManager4.CURRENT))) {
                current.remove(AccountManager4.CURRENT);
            }
            return;
        }
        current.put(kind, account);
        // Every login of another kind also becomes CURRENT, so the last login wins.
        if (kind != AccountManager4.CURRENT) {
            current.put(AccountManager4.CURRENT, account);
        }
        // The account stays in the list after logout, so it can still be offered later.
        if (!accounts.contains(account)) {
            accounts.add(account);
        }
    }

    /** Keeps a saved account in the list (the login page offers it) without logging it in. */
    public synchronized void addAccount(AccountInfo account) {
        if (account != null && !accounts.contains(account)) {
            accounts.add(account);
        }
    }

    /** Whether the account is the logged-in account of some kind. */
    public synchronized boolean isLoggedIn(AccountInfo account) {
        // A linear search over the values, by identity, that includes the CURRENT slot.
        return account != null && current.containsValue(account);
    }

    public synchronized AccountInfo getAccount(int kind) {
        return current.get(kind);
    }

    public synchronized List<AccountInfo> getAccounts() {
        // A copy, so callers can iterate without holding the lock.
        return new ArrayList<>(accounts);
    }

    public synchronized void clearAccounts() {
        // Clears the logged-in slots and the list. Brokers, login records, fingerprint and
        // excluded sets and listeners stay.
        current.clear();
        accounts.clear();
    }

    /** Forgets the logged-in accounts (on logout); the list of accounts stays. */
    public synchronized void clearLoggedInAccounts() {
        current.clear();
    }

    public synchronized void setFingerprintAccount(AccountInfo info, boolean enabled) {
        if (enabled) {
            // A HashSet, so adding the same account twice has no effect, and removing one that
            // isn't there is harmless.
            fingerprintAccounts.add(info);
        } else {
            fingerprintAccounts.remove(info);
        }
    }

    synchronized boolean isFingerprintAccount(AccountInfo info) {
        return fingerprintAccounts.contains(info);
    }

    public synchronized void setExcluded(AccountInfo info, boolean isExcluded) {
        if (isExcluded) {
            excluded.add(info);
        } else {
            excluded.remove(info);
        }
    }

    synchronized boolean isExcluded(AccountInfo info) {
        return excluded.contains(info);
    }

    // ----- brokers and login records

    /** The brokers the user has accounts with. */
    public synchronized List<AccountInfo2> getAccountList() {
        return new ArrayList<>(brokers.values());
    }

    /** The other brokers that the app offers. */
    public synchronized List<AccountInfo2> getOtherAccountList() {
        return new ArrayList<>(otherBrokers);
    }

    public synchronized void addBroker(AccountInfo2 broker, boolean ofUser) {
        if (ofUser) {
            // Brokers are keyed by their qsId, and a record with the same id replaces the earlier
            // one. A null broker throws here.
            brokers.put(broker.qsId, broker);
        } else {
            otherBrokers.add(broker);
        }
    }

    public synchronized AccountInfo2 getByQsId(String qsId) {
        // The user's brokers take precedence. The other list is searched only when the map has no
        // entry, and TextUtils.equals makes a null qsId match a broker whose id is null.
        AccountInfo2 info = brokers.get(qsId);
        if (info == null) {
            for (AccountInfo2 other : otherBrokers) {
                if (TextUtils.equals(qsId, other.qsId)) {
                    return other;
                }
            }
        }
        return info;
    }

    public AccountInfo2 findBrokerInfo(Object brokerKey, Object brokerId) {
        // String.valueOf turns a null argument into the text "null", and that text is what is then
        // looked up. The key is tried first, then the id.
        AccountInfo2 info = getByQsId(String.valueOf(brokerKey));
        return info != null ? info : getByQsId(String.valueOf(brokerId));
    }

    /** A broker record from a table row (keys qsid, qsname, ...). */
    public AccountInfo2 createModel(HashMap<String, String> row) {
        AccountInfo2 info = new AccountInfo2();
        // Missing columns leave fields null. name copies qsname, and the yybname column goes to
        // displayName.
        info.qsId = row.get("qsid");
        info.qsName = row.get("qsname");
        info.name = info.qsName;
        info.brokerId = row.get("brokerid");
        info.yybId = row.get("yybid");
        info.displayName = row.get("yybname");
        return info;
    }

    public AccountInfo2 createAccount(HashMap<String, String> row) {
        return createModel(row);
    }

    /** The login record of an account at a broker, made and kept on first use. */
    public synchronized AccountInfo2 createLoginInfo(String account, String qsId) {
        // The key joins the broker and account with "_". Example: qsId "A" and account "B" give
        // "A_B"; a null part becomes "null".
        String key = qsId + "_" + account;
        AccountInfo2 info = loginInfos.get(key);
        if (info == null) {
            info = new AccountInfo2();
            info.qsId = qsId;
            info.accountNo = account;
            // The broker's name and id are copied only when the record is first made. Later broker
            // changes reach the record only after flushCache.
            AccountInfo2 broker = brokers.get(qsId);
            if (broker != null) {
                info.qsName = broker.qsName;
                info.brokerId = broker.brokerId;
            }
            loginInfos.put(key, info);
        }
        return info;
    }

    public AccountInfoRegistry getLoginInfoStore() {
        return this;
    }

    public synchronized AccountInfo2 find(Object brokerId, Object accountKey) {
        // The same key format as createLoginInfo. Returns null for records that were never
        // created, or that were dropped by flushCache.
        return loginInfos.get(brokerId + "_" + accountKey);
    }

    // ----- syncing

    public void saveAccounts() {
        // Only logs the list size; nothing is written anywhere.
        log(TAG, "saveAccounts: " + accounts.size());
    }

    public synchronized void flushCache() {
        // Drops every login record, so the next createLoginInfo rebuilds it from the current
        // broker data.
        loginInfos.clear();
    }

    public void refresh() {
        log(TAG, "refresh: " + accounts.size());
    }

    /** Hears when the user info of a sync batch is up to date. */
    public synchronized void registerListener(String flag, PushMulDataListener listener) {
        // A null listener is ignored, so it can't erase one already registered.
        if (listener != null) {
            listeners.put(flag, listener);
        }
    }

    /** Brings the user info up to date and tells the batch's listener. */
    public void requestUserInfo(String flag, PushMulDataListener listener) {
        // Refreshes before any listener hears of it.
        refresh();
        PushMulDataListener l;
        synchronized (this) {
            // A listener passed in directly takes precedence, and the registered one then stays
            // registered. Otherwise the registered listener is removed, so it fires at most once
            // per registration.
            l = listener != null ? listener : listeners.remove(flag);
        }
        if (l != null) {
            // Called after the lock is released, so the listener runs without holding the
            // registry.
            l.onSaveDataUpdated("upUdata", flag);
        }
    }
}
