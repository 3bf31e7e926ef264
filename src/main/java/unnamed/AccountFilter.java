package unnamed;

import java.util.List;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class AccountFilter {
    public static Object getRecord(AccountInfo p0) { return null; }
    public static Object a(AccountInfo p0) { return null; }
    public static Object getCacheRecord(AccountInfo p0) { return null; }
    public static Object getDataRecord(AccountInfo p0) { return null; }
    public static boolean isSupportYk(AccountInfo p0) { return false; }
    public static boolean isNormalAccount(AccountInfo p0) { return false; }
    public static boolean isYkSupported(AccountInfo p0) { return false; }
    public static boolean isSupported(AccountInfo p0) { return false; }
    public static List<AccountInfo> filterAccounts(List<AccountInfo> p0) { return new java.util.ArrayList<>(); }
    public static boolean isAgreementSigned(AccountInfo p0) { return false; }
    public static boolean isSpecialAccount(AccountInfo p0) { return false; }
    public static boolean hasCacheRecord(AccountInfo p0) { return false; }
    public static boolean isAccountSupported(AccountInfo p0) { return false; }
    public static String buildRequest(AccountInfo p0, String p1, String p2, String p3, String p4, String p5) { return null; }
    public static boolean supportsDetail(AccountInfo p0) { return false; }
    public static boolean isAccountValid(AccountInfo p0) { return false; }
    public static boolean needSync(AccountInfo p0) { return false; }
    public static boolean isZcfxOpened(AccountInfo p0) { return false; }
    public static AccountInfo getAccountKey(AccountInfo p0) { return null; }
    public static boolean isYkEnabled(AccountInfo p0) { return false; }
    public static boolean isSyncSupported(AccountInfo p0) { return false; }
    public static boolean isSupportPage(AccountInfo p0) { return false; }
    public static String buildRequestUrl(AccountInfo p0, String p1, String p2, String p3) { return null; }
    public static boolean isKtAccount(AccountInfo p0) { return false; }
    public static boolean isFlagged(AccountInfo p0) { return false; }
    public static boolean isDetailEnabled(AccountInfo p0) { return false; }
    public static boolean supportsHoldDays(AccountInfo p0) { return false; }
    public static boolean isShowHoldDays(AccountInfo p0) { return false; }
    public static boolean supportsQueryMenus(AccountInfo p0) { return false; }
    public static String buildRequestParam(AccountInfo p0, String p1, String p2, String p3, String p4, String p5) { return null; }
    public static String buildRequestParam(AccountInfo p0, String p1, String p2, String p3) { return null; }
    public static boolean c(AccountInfo p0) { return false; }
    public static String a(AccountInfo p0, String p1, String p2, String p3, String p4, String p5, Integer p6, String p7) { return null; }
    public static Object a(AccountInfo p0, String p1, String p2, String p3, Object p4, String p5, String p6, String p7) { return null; }
    public static Object getYkData(AccountInfo p0) { return null; }
    public static Object buildRequest(AccountInfo p0, String p1, String p2, String p3, String p4) { return null; }
    public static boolean h(AccountInfo p0) { return false; }
    public static boolean f(AccountInfo p0) { return false; }
    public static boolean needsUpdate(AccountInfo p0) { return false; }
    public static boolean isSupportHuiZong(AccountInfo p0) { return false; }
    public static Object getYkRecord(AccountInfo p0) { return null; }
    public static boolean supportAssetAnalysis(AccountInfo p0) { return false; }
    public static boolean isGuozhaiAccount(AccountInfo p0) { return false; }
    public static boolean supportsAgreement(AccountInfo p0) { return false; }
    public static Object filter(String p0) { return null; }
    public static Object findRecord(AccountInfo p0) { return null; }
    public static boolean needsBindRedirect(AccountInfo p0) { return false; }
}
