/*
 * A singleton that answers callback-style requests straight from AccountInfoRegistry. load, login
 * and loadAccountInfo call their callback on the caller's thread before they return, built from
 * the registry's broker records. cacheAccount, cacheAccounts and setCurrentAccount write into the
 * registry. Its own mAccounts list is only ever set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Members whose job the callers do not show keep neutral values. */
public class AccountListCache {
    /**
     * Created eagerly, and shared by all callers through getInstance.
     */
    private static final AccountListCache sInstance = new AccountListCache();
    private List<AccountInfo> mAccounts;
    public static AccountListCache getInstance() { return sInstance; }
    public boolean checkAccount(AccountInfo p0) { return false; }
    public boolean checkAccount(AccountInfo p0, boolean p1) { return false; }
    public Object refresh(List p0) { return null; }
    public void setAccounts(List<AccountInfo> p0) { mAccounts = p0; }
    public String getValue(String p0, String p1) { return null; }
    public Object getDefaultKey() { return null; }
    /**
     * Loads the account list for a key (not known what the key selects: the list is the registry's,
     * the user's brokers and the others) and hands the callback each broker's qsId with its sales
     * department (yybId). An empty list is a loaded list too. The flag asks for a quiet load (no UI).
     */
    public void load(Object key, AccountListLoader.Callback callback, boolean quiet) {
        // Without a callback nothing is loaded.
        if (callback == null) return;
        // A LinkedHashMap keeps the user's brokers first, then the others. When a qsId appears in
        // both, the later yybId overwrites the value but the entry keeps its first place.
        java.util.Map<String, String> accounts = new java.util.LinkedHashMap<>();
        AccountInfoRegistry registry = AccountInfoRegistry.getInstance();
        List<AccountInfo2> brokers = new ArrayList<>(registry.getAccountList());
        brokers.addAll(registry.getOtherAccountList());
        for (AccountInfo2 broker : brokers) {
            // Brokers that are null or have no qsId are skipped. A null yybId is still passed on
            // as the value.
            if (broker != null && broker.qsId != null) accounts.put(broker.qsId, broker.yybId);
        }
        // The callback runs before load returns, even for an empty map.
        callback.onLoaded(accounts);
    }
    public boolean isOpenAbilityOpen(AccountInfo p0) { return false; }
    public boolean isDirectConnection(AccountInfo p0) { return false; }
    public boolean hasCreditAccess(AccountInfo p0) { return false; }
    /** Keeps the broker account in the registry's list of the user's accounts. */
    public void cacheAccount(AccountInfo2 p0) { if (p0 != null) AccountInfoRegistry.getInstance().addBroker(p0, true); }
    public void cacheAccounts(ArrayList<AccountInfo2> p0) { if (p0 != null) for (AccountInfo2 a : p0) cacheAccount(a); }
    /**
     * Verifies a broker account against the registry: known accounts succeed with their broker id,
     * sales department and sales code; unknown ones fail. The flag asks for a quiet check (no UI).
     */
    public void login(AccountInfo2 account, LoginCallbackHelper.LoginCallback callback, boolean quiet) {
        if (callback == null) return;
        // Uses qsId if set, otherwise the qsid field. The lookup covers both the user's and the
        // other brokers.
        AccountInfo2 known = account == null ? null : AccountInfoRegistry.getInstance().getByQsId(account.qsId != null ? account.qsId : account.qsid);
        if (known == null) { callback.onLoginFailed(); return; }
        java.util.Map<String, String> values = new java.util.HashMap<>();
        values.put("qsid", known.qsId);
        // The caller's sales department takes precedence over the registry's. saleCode may be
        // null, which HashMap accepts.
        values.put("yybid", account.yybId != null ? account.yybId : known.yybId);
        values.put("salecode", account.saleCode);
        callback.onLoginSuccess(values);
    }
    public boolean isAccountCompatible(AccountInfo p0) { return false; }
    /**
     * Refreshes a broker account's info from the registry: a known broker answers its id, sales
     * department and account; an unknown one fails. The flag asks for a quiet load (no UI).
     */
    public void loadAccountInfo(AccountInfo account, AccountInfoRequest.Callback callback, boolean quiet) {
        if (callback == null) return;
        // An account whose broker the registry doesn't know is reported through onFailure.
        AccountInfo2 known = account == null ? null : AccountInfoRegistry.getInstance().getByQsId(account.getQsId());
        if (known == null) { callback.onFailure(); return; }
        java.util.Map<String, String> values = new java.util.HashMap<>();
        values.put("qsid", known.qsId);
        values.put("yybid", known.yybId);
        // The account number comes from the AccountInfo, not from the registry record.
        values.put("account", account.getAccount());
        callback.onSuccess(values);
    }
    /** The account that the next trade page works on: the registry's current (119) account. */
    public void setCurrentAccount(AccountInfo account) { AccountInfoRegistry.getInstance().setAccount(AccountManager4.CURRENT, account); }
}
