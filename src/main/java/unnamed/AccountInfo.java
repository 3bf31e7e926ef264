/*
 * Holds one trade account's identity (number, broker id, nature, type), its credentials and login
 * records, and a lazily made AccountData cache. The broker name, the logged-in state and the
 * binding state are not stored on the object. They are looked up from AccountInfoRegistry and
 * AccountBindingHelper on every call, so they follow later changes there. Many getters are aliases
 * of the same field. The account number is read through getAccount, getAccountId, getAccountNo and
 * others, and the login record through getQuerier, getYybInfo and getIndexInfo. maskAccount hides
 * the middle of a number for display.
 */
package unnamed;


/**
 * A trade account: its number, broker (qs) id, passwords, login data and data cache. The broker's name
 * comes from AccountInfoRegistry's broker list, and the registry tells whether it is logged in. Members
 * whose job the callers do not show keep neutral values.
 */
public class AccountInfo {
    /**
     * The account number. isSameAccount and supportsAccount compare it, and maskAccount masks it.
     */
    private String mAccount;
    /**
     * The broker id, the key under which the registry's broker records are looked up.
     */
    private String mQsId;
    /**
     * The nature that supportsAccount matches. Both of its getters return it.
     */
    private int mAccountNature;
    private String mLoginAccount;
    /**
     * Always kept once set. getSavedPassword hands it out only while mRemembered is true.
     */
    private String mPassword;
    private long mLoginTime;
    /**
     * Null until getAccountData creates it. After that the same instance is returned every time.
     */
    private AccountData mDataCache;
    private String mCommunicationPassword;
    private boolean mRemembered;
    private String mAccountFlag;
    /**
     * Set through setUserInfo, kept apart from mLoginInfo.
     */
    private AccountInfo2 mUserInfo;
    /**
     * The login record. getQuerier, getYybInfo, getIndexInfo and getLoginInfo all return this one
     * object.
     */
    private AccountInfo2 mLoginInfo;
    /**
     * Overwritten by createByType and setAccountType.
     */
    private int mAccountType = 1;
    private String mQsCode;
    /** The account's type as the login request sends it; 1 (an ordinary A-share account) unless set. */
    public int getAccountType() { return mAccountType; }
    public void setAccountType(int p0) { mAccountType = p0; }
    public String getAccount() { return mAccount; }
    public String getQsId() { return mQsId; }
    public String getAccountId() { return mAccount; }
    public String getBrokerId() { return mQsId; }
    /** The broker's info from the registry's broker list, or null. */
    public AccountInfo2 getQsInfo() { return AccountInfoRegistry.getInstance().getByQsId(mQsId); }
    public String getAccountName() { return mAccount; }
    public String getAccountNumber() { return mAccount; }
    public AccountInfo2 getUserInfo() { return mUserInfo; }
    public String u() { return null; }
    /** The broker's name, from the broker list the registry keeps. */
    public String getQsName() { AccountInfo2 b = AccountInfoRegistry.getInstance().getByQsId(mQsId); return b == null ? null : b.qsName; }
    public String getDisplayName() { return null; }
    /** The capital (fund) account number: the trade account itself. */
    public String getCapitalAccount() { return mAccount; }
    public long getLoginTime() { return mLoginTime; }
    /**
     * Stamps the wall-clock time in milliseconds.
     */
    public void refreshLoginTime() { mLoginTime = System.currentTimeMillis(); }
    public String getMaskedAccount() { return maskAccount(mAccount); }
    public String getNoteName() { return null; }
    public String getAccountKey() { return null; }
    public String getAccountCode() { return mAccount; }
    public boolean isSynced() { return false; }
    public static String formatAccount(String p0) { return maskAccount(p0); }
    public boolean isSavePassword() { return mRemembered; }
    public String getAccountNo() { return mAccount; }
    /** The account's binding state, as read by the holdings views. */
    public BindConfig getBindConfig() { return new BindConfig(isBound()); }
    public static final class BindConfig {
        public final boolean isBound;
        BindConfig(boolean isBound) { this.isBound = isBound; }
    }
    public String getPassword() { return mPassword; }
    public boolean V() { return false; }
    public int s() { return 0; }
    /** The broker info the account was queried with (its login info): ResponseData.getQueryData encodes it, its listData holds the account's entries. */
    public AccountInfo2 getQuerier() { return mLoginInfo; }
    public int getLoginType() { return 0; }
    public String getBrokerName() { return getQsName(); }
    public StockListHolder getListHolder() { return getStockListHolder(); }
    public String getQsid() { return mQsId; }
    public boolean J() { return false; }
    /** The account's data cache (its query results), made on first use. */
    public StockListHolder getStockListHolder() { return getAccountData(); }
    public String getAccountTypeName() { return null; }
    public int getAccountNatureType() { return mAccountNature; }
    /**
     * Null unless setRemembered(true) was called, even when a password is stored.
     */
    public String getSavedPassword() { return mRemembered ? mPassword : null; }
    /**
     * Synchronized so that two threads asking at the same time can't each create a cache and lose
     * one of them.
     */
    public synchronized AccountData getAccountData() { if (mDataCache == null) mDataCache = new AccountData(); return mDataCache; }
    public int getType() { return 0; }
    public StockListHolder getDataCache() { return getStockListHolder(); }
    public void setAccount(String p0) { mAccount = p0; }
    /**
     * AccountInfo does not override equals, so only this very object counts as logged in. A second
     * AccountInfo with the same number and broker does not.
     */
    public boolean isLoggedIn() { return AccountInfoRegistry.getInstance().isLoggedIn(this); }
    public boolean isBindable() { return false; }
    public String getFundId() { return null; }
    public String getZfbFilter() { return null; }
    public String getBranchAccount() { return null; }
    public int getAccountNature() { return mAccountNature; }
    /** Hides the middle of an account number: the first 3 and the last 4 characters stay (shorter ones come back as they are). */
    public static String maskAccount(String p0) {
        // Null, and numbers of 7 characters or fewer, come back unchanged, because masking needs 3
        // leading plus 4 trailing characters.
        if (p0 == null || p0.length() <= 7) return p0;
        StringBuilder sb = new StringBuilder(p0.substring(0, 3));
        // Writes one star for each character beyond 7, so the result is as long as the input.
        // Example: "6220123456789" (13 characters) becomes "622" plus 6 stars plus "6789", that is
        // "622******6789".
        for (int i = 7; i < p0.length(); i++) sb.append('*');
        return sb.append(p0.substring(p0.length() - 4)).toString();
    }
    private AccountExtraInfo mExtraInfo;
    /** The account's extra login data (the broker's trade id), null until set. */
    public AccountExtraInfo getExtraInfo() { return mExtraInfo; }
    public void setExtraInfo(AccountExtraInfo info) { mExtraInfo = info; }
    public String getBranchId() { return null; }
    /** Same broker and same account number. */
    public boolean isSameAccount(AccountInfo p0) { return p0 != null && (p0 == this || (mAccount != null && mAccount.equals(p0.mAccount) && java.util.Objects.equals(mQsId, p0.mQsId))); }
    public int getMarketId() { return 0; }
    public Object getCommPassword() { return null; }
    public String getFundAccount() { return null; }
    public Object getDepartmentId() { return null; }
    public String getSerialNo() { return null; }
    public boolean getQsNumber() { return false; }
    public String C_() { return null; }
    public int getSceneType() { return 0; }
    public boolean isSupportBind() { return false; }
    public String getPasswordModifyType() { return null; }
    public String getAccountHint() { return null; }
    public String getTradeAccount() { return null; }
    public boolean isNoTradeZKAccount() { return false; }
    public String getAccountIndex() { return null; }
    public long getBindTime() { return 0L; }
    public int getSessionId() { return 0; }
    public String getQsType() { return null; }
    public String getAccountLabel() { return null; }
    public AccountData getData() { return getAccountData(); }
    public AccountInfo2 getLoginInfo() { return mLoginInfo; }
    private String mBindingTag;
    /** The tag of the account's binding (copied into its BindingWTInfo before a binding login); null until set. */
    public String getBindingTag() { return mBindingTag; }
    public void setBindingTag(String tag) { mBindingTag = tag; }
    private int mLoginMode;
    /** How the account logs in (sent with its login request); 0 until set. The values are not shown. */
    public int getLoginMode() { return mLoginMode; }
    public void setLoginMode(int mode) { mLoginMode = mode; }
    public String getPasswordEditFlag() { return null; }
    public String getAccountTypeIndex() { return null; }
    /**
     * One Config per account. Its field is public and mutable, so a change made by one reader is
     * seen by all.
     */
    private final Config mConfig = new Config();
    /** The account's display settings; which broker hides the apply query is not shown, so nothing is hidden. */
    public Config getConfig() { return mConfig; }
    public static final class Config {
        public boolean applyQueryHidden;
    }
    public String getAccountNum() { return mAccount; }
    public boolean isValid() { return false; }
    public Object getStockAccount() { return null; }
    public Object getSubAccount() { return null; }
    public boolean isEnabled() { return false; }
    public String getSelectInfo() { return null; }
    public boolean isShowBindItem() { return false; }
    public int getTradeType() { return 0; }
    /** A new account of the given type. */
    public static AccountInfo createByType(int p0) { AccountInfo a = new AccountInfo(); a.mAccountType = p0; return a; }
    public void setQsId(String p0) { mQsId = p0; }
    /** The broker's code (AccountInfo2.qsCode). */
    public void setQsCode(String p0) { mQsCode = p0; }
    public void setAccountNature(int p0) { mAccountNature = p0; }
    public long getBalance() { return 0L; }
    public long getSyncTime() { return 0L; }
    /** Whether the current user bound this account for keep-login. */
    public boolean isBound() { return AccountBindingHelper.isBindAccount(this); }
    public Object getAccountSubType() { return null; }
    public Object getQsFlag() { return null; }
    public void clearLinkedAccount() {}
    public AccountData getExtraData() { return getAccountData(); }
    public static String formatAccountNo(String p0) { return maskAccount(p0); }
    public boolean isQuickCounterEnabled() { return false; }
    public long getId() { return 0L; }
    public Object getExtraParam() { return null; }
    public boolean isTradeEnabled() { return false; }
    public String getAccountTypeText() { return null; }
    public boolean hasCxyzh() { return false; }
    /** The sales department's (yyb) info: the login info of the account. */
    public AccountInfo2 getYybInfo() { return mLoginInfo; }
    public String getLoginAccount() { return mLoginAccount; }
    public void setLoginAccount(String p0) { mLoginAccount = p0; }
    public Object getYybId() { return null; }
    public void setPassword(String p0) { mPassword = p0; }
    public void resetSession() {}
    public void setCommunicationPassword(String p0) { mCommunicationPassword = p0; }
    public void setRemembered(boolean p0) { mRemembered = p0; }
    public String getServerName() { return null; }
    public AccountInfo2 q() { return null; }
    public int getTimestamp() { return 0; }
    public boolean isSame(AccountInfo p0) { return isSameAccount(p0); }
    public Object getLogoFlag() { return null; }
    public Object getLogoUrl() { return null; }
    public boolean isSpecial() { return false; }
    public Object getLogoKey() { return null; }
    public Object getBranchCode() { return null; }
    public AccountInfo2 getBrokerInfo() { return null; }
    public Object getBrokerKey() { return null; }
    public boolean isCapitalEnabled() { return false; }
    private long mLastSyncTime;
    /** When the account was last synced (0: never; it must log in or be selected first). */
    public long getLastSyncTime() { return mLastSyncTime; }
    public void setLastSyncTime(long time) { mLastSyncTime = time; }
    public Object getAccountTag() { return null; }
    public Object getAuxPassword() { return null; }
    public void refreshState() {}
    public Object getWtId() { return null; }
    public Object getName() { return null; }
    public long getLoginTimestamp() { return 0L; }
    public boolean canShowLoginGuide() { return false; }
    public void syncWorkingAccount() {}
    public boolean hasCachedPassword() { return false; }
    public AccountInfo2 getIndexInfo() { return mLoginInfo; }
    public int getAvailableBalance() { return 0; }
    public void refresh() {}
    public void setActive() {}
    public String getYybName() { return null; }
    public void setAccountFlag(String p0) { mAccountFlag = p0; }
    public void setUserInfo(AccountInfo2 p0) { mUserInfo = p0; }
    public int getLoginFlag() { return 0; }
    public int getMarketFlag() { return 0; }
    public long getPhoneId() { return 0L; }
    public int w() { return 0; }
    public String getStockCode() { return null; }
    public void checkVerification() {}
    public void a(int p0) {}
    public Object U() { return null; }
    public static String E(String p0) { return null; }
    public void b_(String p0) {}
    public boolean isMarginAccount() { return false; }
    public void release() {}
    public boolean isSameAccount(boolean p0, boolean p1, Object p2) { return false; }
    public boolean isSameAccount(String p0, boolean p1, Object p2) { return false; }
    /** Whether this account is the given one (number and nature; the type is not kept here). */
    public boolean supportsAccount(String account, int accountType, int accountNature) {
        // The type argument is not compared. A null account never matches, even when mAccount is
        // null.
        return account != null && account.equals(mAccount) && accountNature == mAccountNature;
    }
    public boolean isSameAccount(String p0, Object p1, boolean p2) { return false; }
    public static String formatAccountName(String p0) { return null; }
    public void setLoginInfo(AccountInfo2 p0) { mLoginInfo = p0; }
    public boolean isSameAccount(String p0, int p1, Object p2) { return false; }
    public boolean isSameAccount(String p0, Object p1, int p2) { return false; }
}
