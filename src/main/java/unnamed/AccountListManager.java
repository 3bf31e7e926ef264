/*
 * Gives one shared instance whose getters all read the same source. Every list getter returns
 * AccountInfoRegistry's account list, whatever flag is passed. Every single-account getter
 * (current, default, selected, last, last login) returns the CURRENT kind through AccountManager4,
 * so they all hand back the same object or the same null. getKaihuAccounts is the only getter that
 * filters, and isSingleAccount only counts the registry's list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Members whose job the callers do not show keep neutral values. */
public class AccountListManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final AccountListManager sInstance = new AccountListManager();
    public static AccountListManager getInstance() { return sInstance; }
    /**
     * The boolean is not read. The registry's list is passed on as its getAccounts returns it, so
     * every list getter here sees the same accounts in the same order.
     */
    public List<AccountInfo> getAccountList(boolean p0) { return AccountInfoRegistry.getInstance().getAccounts(); }
    public List<AccountInfo> getAccountList() { return AccountInfoRegistry.getInstance().getAccounts(); }
    /**
     * Null when no account of kind CURRENT is registered, which is the same test
     * AccountManager4.isLogin uses to decide that no one is logged in.
     */
    public AccountInfo getCurrentAccount() { return AccountManager4.getAccount(AccountManager4.CURRENT); }
    public List<AccountInfo> getAccounts() { return AccountInfoRegistry.getInstance().getAccounts(); }
    /** The open-account records among the listed accounts. */
    public List<KaihuAccount> getKaihuAccounts() {
        List<KaihuAccount> list = new ArrayList<>();
        // A new list is built on each call, so changing it does not touch the registry. Accounts
        // that are not KaihuAccount instances are skipped, and registry order is kept.
        for (AccountInfo a : AccountInfoRegistry.getInstance().getAccounts()) if (a instanceof KaihuAccount) list.add((KaihuAccount) a);
        return list;
    }
    public List<AccountInfo> getHsAccounts() { return AccountInfoRegistry.getInstance().getAccounts(); }
    public Object getTradeAccounts() { return null; }
    /** The accounts whose positions are kept (持仓账户): those of the registry. */
    public List<AccountInfo> getHoldingAccounts(boolean p0) { return AccountInfoRegistry.getInstance().getAccounts(); }
    public Object updateAccount(AccountInfo p0) { return null; }
    public AccountInfo getDefaultAccount() { return AccountManager4.getAccount(AccountManager4.CURRENT); }
    public Object removeListener(Object p0) { return null; }
    public Object addListener(Object p0) { return null; }
    /**
     * True for exactly one account only: an empty registry gives false, and so do two or more
     * accounts.
     */
    public boolean isSingleAccount() { return AccountInfoRegistry.getInstance().getAccounts().size() == 1; }
    public List<AccountInfo> getAssistAccounts() { return AccountInfoRegistry.getInstance().getAccounts(); }
    public List<AccountInfo> getBindAccounts(boolean p0) { return AccountInfoRegistry.getInstance().getAccounts(); }
    public List<AccountInfo> getLoginAccounts() { return AccountInfoRegistry.getInstance().getAccounts(); }
    public Object removeAccountListener(Object p0) { return null; }
    public Object addAccountListener(Object p0) { return null; }
    public List<AccountInfo> getHsAccounts(boolean p0) { return AccountInfoRegistry.getInstance().getAccounts(); }
    public AccountInfo getSelectedAccount() { return AccountManager4.getAccount(AccountManager4.CURRENT); }
    public static AccountListManager registerListener(Object p0) { return null; }
    public String unregisterListener(Object p0) { return null; }
    public Object cacheAccount(AccountInfo p0) { return null; }
    public AccountInfo getLastAccount() { return AccountManager4.getAccount(AccountManager4.CURRENT); }
    public boolean isAccountHoldAll() { return false; }
    public Object removeAccounts(ArrayList<AccountInfo> p0) { return null; }
    public AccountInfo getLastLoginAccount() { return AccountManager4.getAccount(AccountManager4.CURRENT); }
    public List<AccountInfo> getNormalModeAccounts() { return AccountInfoRegistry.getInstance().getAccounts(); }
    public static AccountListManager deleteAccounts(List<AccountInfo> p0) { return null; }
    public String saveAccountOrder() { return null; }
    public Object size() { return null; }
}
