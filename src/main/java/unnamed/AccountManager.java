/*
 * Collects login-state queries as static and instance methods that defer to AccountManager4, and
 * through it to AccountInfoRegistry. isLoggedIn and isLogin both mean that a CURRENT account is
 * registered, and getAccount and getAccountInfo look an account up by kind. There are two separate
 * instances, the one from getInstance and INSTANCE, and get returns whichever one it is called on.
 * State set on one through setCurrentAccount is therefore not seen through the other.
 */
package unnamed;

import unnamed.UserAccount;

/** Members whose job the callers do not show keep neutral values. */
public class AccountManager {
    private static final AccountManager sInstance = new AccountManager();
    public static AccountManager getInstance() { return sInstance; }
    public static boolean a() { return false; }
    public static AccountInfo getAccount(int p0) { return AccountManager4.getAccount(p0); }
    public static AccountInfo getAccountInfo(int p0) { return AccountManager4.getAccount(p0); }
    /** The logged-in account of the kind (AccountManager4: 116 A-share ...) as a list, empty without one. */
    public static java.util.List<AccountInfo> getAccountList(int kind) { AccountInfo a = AccountManager4.getAccount(kind); return a == null ? new java.util.ArrayList<>() : java.util.Collections.singletonList(a); }
    public static boolean isLoggedIn() { return AccountManager4.isLogin(); }
    public boolean isEnabled(String p0) { return false; }
    public boolean canRefresh(long p0) { return false; }
    public static boolean a(String p0) { return false; }
    public boolean isSupported(String p0) { return false; }
    public boolean getFlag(String p0) { return false; }
    public boolean isKeepLoginSupported() { return false; }
    public String getMinUnit(String p0, Object p1, String p2) { return null; }
    public String getTradeUnit(String p0, String p1, String p2) { return null; }
    public String getValue(String p0, String p1, String p2) { return null; }
    public boolean hasFlag(String p0) { return false; }
    public boolean getFlag(String p0, String p1, boolean p2) { return false; }
    public boolean getFlag(String p0, boolean p1, boolean p2) { return false; }
    public String getKeepLoginIntroduction() { return null; }
    public boolean isLogin() { return AccountManager4.isLogin(); }
    private AccountInfo mSelected;
    /** The account the user picked in the account list, before it logs in. */
    public void setCurrentAccount(AccountInfo p0) { mSelected = p0; }
    public boolean isRefreshAllowed(long p0) { return false; }
    public boolean isCurrentQsInList(String p0) { return false; }
    public boolean isMoneyInputEnabled(Object p0) { return false; }
    public Object removeListener(Object p0) { return null; }
    public Object addListener(Object p0) { return null; }
    public boolean isKcbCode(Object p0) { return false; }
    public static boolean a(long p0) { return false; }
    public boolean canRequest(long p0) { return false; }
    public boolean shouldRefresh(long p0) { return false; }
    public boolean isMoneyInputSupported(String p0) { return false; }
    public boolean isAutoSync(String p0) { return false; }
    public boolean d(String p0) { return false; }
    /** The user-account side (thslogin's AccountManager.INSTANCE.get()): this manager. */
    public AccountManager get() { return this; }
    /** The app's logged-in user (kept by UserManager). */
    public UserInfo getUserInfo() { return UserInfo.INSTANCE; }
    public static boolean isSimulatedOrMargin(UserAccount p0) { return false; }
    /**
     * Built separately from sInstance, so AccountManager.INSTANCE and getInstance() are different
     * objects with their own mSelected.
     */
    public static final AccountManager INSTANCE = new AccountManager();
}
