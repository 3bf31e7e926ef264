/*
 * Static helpers for the account screens: number, money and date formatting, read access to the
 * registry's account list, and a per-run store of the saved ifund custId and of the fund accounts'
 * day-profit replies. The money formatters chain: formatValue and formatMoney go through
 * formatAmount to formatDouble. formatNumber(double) rounds to two decimals first and then
 * rescales that text through formatNumber(String). Every list query returns a new copy from
 * AccountInfoRegistry, so callers may change it freely. The custId stored by saveAccount is what
 * isIfundSynced and hasPendingAccount test.
 */
package unnamed;

import com.evtanix.android.weituo.data.AbsWTDataItem;
import java.util.List;
import java.util.Map;

/** Members whose job the callers do not show keep neutral values. */
public class AccountHelper {
    /** A money text with two decimals (formatAmount). */
    public static String formatValue(String p0) { return formatAmount(p0); }
    /** Two decimals, large values in 万/亿 (formatNumber(String)). */
    public static String formatNumber(double p0) { return formatNumber(formatDouble(p0)); }
    /** A number text from 10000 up in 万, from 10^8 in 亿 with two decimals; smaller numbers and other text stay ("--" for null). */
    public static String formatNumber(String p0) {
        // Null gives "--", whereas formatAmount gives "" for null.
        if (p0 == null) return "--";
        try {
            // The text is trimmed before parsing, so padded numbers are accepted. Math.abs lets
            // negative numbers scale too, for example -25000 becomes "-2.50万".
            double v = Double.parseDouble(p0.trim()), a = Math.abs(v);
            // The 亿 test must come first, because every value of at least 1e8 is also at least
            // 1e4. Example: 150000000 becomes "1.50亿". Below 1e4 the original text comes back
            // untouched, neither trimmed nor given two decimals, so 9999.5 stays "9999.5".
            return a >= 1e8 ? formatDouble(v / 1e8) + "亿" : a >= 1e4 ? formatDouble(v / 1e4) + "万" : p0;
        } catch (NumberFormatException e) { return p0; }
    }
    /**
     * The registry returns a new ArrayList on every call, so changing the result never changes the
     * registry; this also holds for the other list getters here.
     */
    public static List<AccountInfo> getAccountList() { return AccountInfoRegistry.getInstance().getAccounts(); }
    public static void startSync() {}
    /** Forgets the fund accounts' day-profit replies, so they are asked again. */
    public static void clearAccountCache() { sFundAccounts.clear(); }
    public static List<AccountInfo> getAccounts() { return AccountInfoRegistry.getInstance().getAccounts(); }
    public static String formatRate(double p0) { return formatDouble(p0); }
    public static List<AccountInfo> a() { return AccountInfoRegistry.getInstance().getAccounts(); }
    public static void addSyncedAccount(AccountInfo p0) {}
    /** A money value with two decimals. */
    public static String formatDouble(double p0) { return String.format(java.util.Locale.US, "%.2f", p0); }
    /** The ifund custId last received (saveAccount). */
    private static volatile String sIfundCustId;
    public static String getCurrentCustId() { return sIfundCustId; }
    public static Object formatTime(long p0) { return null; }
    public static boolean needSelectAccount() { return false; }
    public static boolean isNeedSign() { return false; }
    /** Accounts kept on the device but not synced; every registered account counts as synced (getSyncedAccounts), so none. */
    public static List<AccountInfo> getNotSyncAccounts() { return new java.util.ArrayList<>(); }
    public static String getIfundAccount() { return sIfundCustId; }
    public static String getCurrentAccount() { return sIfundCustId; }
    /** Fund accounts with their last day-profit reply, by custId (kept for this run). */
    private static final Map<String, FundAccount> sFundAccounts = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * A null custId is answered with null here, because ConcurrentHashMap.get(null) would throw.
     */
    public static FundAccount findFundAccount(String custId) { return custId == null ? null : sFundAccounts.get(custId); }
    /**
     * A second account with the same custId replaces the first. Accounts that are null or have no
     * custId are dropped without notice.
     */
    public static void saveFundAccount(FundAccount account) { if (account != null && account.custId != null) sFundAccounts.put(account.custId, account); }
    /** A "yyyyMMdd" date as "M月dd日"; other text stays as it is ("" for null). */
    public static String formatDate(String date) {
        if (date == null) return "";
        try {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            // parse(String) may stop before the end of the text, so trailing characters are
            // ignored, and lenient parsing rolls over out-of-range fields instead of failing.
            java.util.Date d = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).parse(date);
            // The output uses the device's default locale. The month has no padding, while the day
            // is padded to two digits.
            return new java.text.SimpleDateFormat("M月dd日", java.util.Locale.getDefault()).format(d);
        } catch (java.text.ParseException e) { return date; }
    }
    /**
     * Saving null or "" makes isIfundSynced, and with it hasPendingAccount, report false.
     */
    public static void saveAccount(String custId) { sIfundCustId = custId; }
    /** A money text with two decimals; text that is not a number stays as it is ("" for null). */
    public static String formatAmount(String p0) {
        if (p0 == null) return "";
        // Text that is not a number fails the parse and comes back unchanged, untrimmed.
        try { return formatDouble(Double.parseDouble(p0.trim())); } catch (NumberFormatException e) { return p0; }
    }
    public static AccountInfo2 getStockAccount(AccountInfo p0) { return null; }
    public static void showAccountSwitch() {}
    public static String getIFundAccount() { return sIfundCustId; }
    public static void refresh() {}
    public static List<AccountInfo> getLoginAccounts() { return AccountInfoRegistry.getInstance().getAccounts(); }
    public static void a(AccountInfo p0, boolean p1, boolean p2) {}
    public static void b(boolean p0) {}
    public static void g(AccountInfo p0) {}
    public static List<AccountInfo> a(boolean p0) { return AccountInfoRegistry.getInstance().getAccounts(); }
    public static String formatMoney(String p0) { return formatAmount(p0); }
    public static String getCustId() { return null; }
    public static boolean hasAccount(int p0) { return false; }
    public static List<AccountInfo> getSyncedAccounts() { return AccountInfoRegistry.getInstance().getAccounts(); }
    public static void handleNoSyncedAccount() {}
    public static FundAccount getFundAccount(String custId) { return findFundAccount(custId); }
    public static boolean isTopAccount(AccountInfo p0) { return false; }
    public static void showAccountDetail(AccountInfo p0) {}
    public static void showIfundDetail() {}
    /** An ifund custId is saved (saveAccount), so its day profit can be synced. */
    public static boolean isIfundSynced() { return sIfundCustId != null && !sIfundCustId.isEmpty(); }
    public static String formatAccountName(String p0) { return null; }
    public static void removeSyncedAccount(AccountInfo p0) {}
    public static AccountInfo2 getBrokerInfo(AccountInfo p0) { return null; }
    /** The saved ifund account waits for its day profit (the callers check that none is cached). */
    public static boolean hasPendingAccount() { return isIfundSynced(); }
    /**
     * This counts every account in the registry's list, including saved accounts that never logged
     * in (AccountInfoRegistry.addAccount).
     */
    public static boolean isMultiAccount() { return AccountInfoRegistry.getInstance().getAccounts().size() > 1; }
    public static void deleteCurrentAccount() {}
    public static void popInnerPage() {}
    public static AccountInfo2 getExtraAccountInfo(AccountInfo p0) { return null; }
    public static void gotoAddAccount(boolean p0) {}
    public static void switchToAccount(AccountInfo p0) {}
    public static void gotoAccountManage(boolean p0) {}
    public static Map<Integer, AbsWTDataItem> getCachedData(AccountInfo p0) { return new java.util.HashMap<>(); }
    /** The brokers the user has no account with (AccountInfoRegistry). */
    public static List<AccountInfo2> getOtherAccountList() { return AccountInfoRegistry.getInstance().getOtherAccountList(); }
    public static String getLastAccountKey() { return null; }
    public static void removeAccount(AccountInfo p0) {}
    public static String getCurrentAccountId() { return null; }
    public static int getSyncAccountCount() { return 0; }
    public static AccountInfo2 getAccountInfo2(AccountInfo p0) { return null; }
    public static boolean isIFundLogin() { return false; }
    public static void onFirstPageForeground() {}
    /**
     * Like isMultiAccount, this is about the whole list, not about the logged-in accounts.
     */
    public static boolean isAccountExist() { return !AccountInfoRegistry.getInstance().getAccounts().isEmpty(); }
    public static boolean hasCachedData(boolean p0) { return false; }
    /** Whether every account of the list has its positions synced (and the list is not empty). */
    public static boolean hasCachedData(List<AccountInfo> accounts) {
        // A null or empty list returns false here, before the loop runs.
        if (accounts == null || accounts.isEmpty()) return false;
        // Stops at the first null or unsynced entry.
        for (AccountInfo a : accounts) if (a == null || !a.isSynced()) return false;
        return true;
    }
    public boolean size() { return false; }
    public Object get(int p0) { return null; }
    public static String getYybName(Object p0) { return null; }
    public static FundAccount getAccount(String custId) { return findFundAccount(custId); }
    public static boolean debugEnabled;
}
