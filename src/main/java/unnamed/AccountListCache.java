package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class AccountListCache {
    private static final AccountListCache sInstance = new AccountListCache();
    private List<AccountInfo> mAccounts;
    public static AccountListCache getInstance() { return sInstance; }
    public static AccountListCache c() { return sInstance; }
    public boolean checkAccount(AccountInfo p0) { return false; }
    public boolean checkAccount(AccountInfo p0, boolean p1) { return false; }
    public Object refresh(List p0) { return null; }
    public void setAccounts(List<AccountInfo> p0) { mAccounts = p0; }
    public String getValue(String p0, String p1) { return null; }
    public Object getDefaultKey() { return null; }
    public boolean isOpenAbilityOpen(AccountInfo p0) { return false; }
    public boolean isDirectConnection(AccountInfo p0) { return false; }
    public boolean a(AccountInfo p0) { return false; }
    public Object cacheAccount(AccountInfo2 p0) { return null; }
    public Object cacheAccounts(ArrayList<AccountInfo2> p0) { return null; }
    public boolean isAccountCompatible(AccountInfo p0) { return false; }
}
