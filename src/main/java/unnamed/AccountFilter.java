/*
 * Keeps one profit-analysis record (YkDataRecord) per account in a process-wide map and answers
 * questions about those records. It also builds the request strings used for profit analysis.
 * getRecord and its aliases create a record on first use, while getCacheRecord only looks one up.
 * Every method that touches the map holds the class lock. Most other account checks return a fixed
 * false, null or an empty list.
 */
package unnamed;

import java.util.List;

/** Members whose job the callers do not show keep neutral values. */
public class AccountFilter {
    /**
     * Records are never removed from this map, so each one lives as long as the process.
     */
    private static final java.util.Map<String, YkDataRecord> RECORDS = new java.util.HashMap<>();

    /**
     * Null ids become the text "null". For example, a null broker and account 123 give "null|123".
     */
    private static String key(AccountInfo a) { return a.getQsId() + "|" + a.getAccount(); }
    /** The account's profit-analysis record, made on first use; null for no account. */
    public static synchronized YkDataRecord getRecord(AccountInfo p0) {
        if (p0 == null) return null;
        YkDataRecord r = RECORDS.get(key(p0));
        // Two AccountInfo objects with the same broker and account share one record, even when
        // their other fields differ.
        if (r == null) { r = new YkDataRecord(p0); RECORDS.put(key(p0), r); }
        return r;
    }
    /** The account's record if one was made before. */
    public static synchronized YkDataRecord getCacheRecord(AccountInfo p0) { return p0 == null ? null : RECORDS.get(key(p0)); }
    /**
     * Not synchronized itself, but it reads the map only through the synchronized getCacheRecord.
     */
    public static boolean hasCacheRecord(AccountInfo p0) { return getCacheRecord(p0) != null; }
    public static YkDataRecord findRecord(AccountInfo p0) { return getCacheRecord(p0); }
    /** A record is synced (ready) once its data has a sync date. */
    public static boolean isSynced(YkDataRecord r) { return r != null && !android.text.TextUtils.isEmpty(r.syncDate); }
    public static boolean isReady(YkDataRecord r) { return isSynced(r); }
    /** Profit analysis is opened for the account once its agreement version is recorded. */
    public static boolean isYkOpened(YkDataRecord r) { return r != null && !android.text.TextUtils.isEmpty(r.xieyiVersion); }
    /** The sum of the stocks' profit values; values that are not numbers count as 0. */
    public static double sumProfit(List<com.evtanix.android.weituo.ykfx.YKStockInfo> list) {
        double sum = 0;
        if (list != null) for (com.evtanix.android.weituo.ykfx.YKStockInfo i : list) {
            // Each value is trimmed and parsed. For example, profits " 12.5", "-3" and "--" sum to
            // 9.5, with the last one skipped. Null entries and null profits count as 0.
            try { if (i != null && i.profit != null) sum += Double.parseDouble(i.profit.trim()); } catch (NumberFormatException e) { }
        }
        return sum;
    }
    public static YkDataRecord getDataRecord(AccountInfo p0) { return getRecord(p0); }
    public static boolean isSupportYk(AccountInfo p0) { return false; }
    public static boolean isNormalAccount(AccountInfo p0) { return false; }
    public static boolean isYkSupported(AccountInfo p0) { return false; }
    public static boolean isSupported(AccountInfo p0) { return false; }
    public static List<AccountInfo> filterAccounts(List<AccountInfo> p0) { return new java.util.ArrayList<>(); }
    public static boolean isAgreementSigned(AccountInfo p0) { return false; }
    public static boolean isSpecialAccount(AccountInfo p0) { return false; }
    public static boolean isAccountSupported(AccountInfo p0) { return false; }
    public static boolean supportsDetail(AccountInfo p0) { return false; }
    public static boolean isAccountValid(AccountInfo p0) { return false; }
    public static boolean needSync(AccountInfo p0) { return false; }
    public static boolean isZcfxOpened(AccountInfo p0) { return false; }
    public static AccountInfo getAccountKey(AccountInfo p0) { return null; }
    public static boolean isYkEnabled(AccountInfo p0) { return false; }
    public static boolean isSyncSupported(AccountInfo p0) { return false; }
    public static boolean isSupportPage(AccountInfo p0) { return false; }
    public static boolean isKtAccount(AccountInfo p0) { return false; }
    public static boolean isFlagged(AccountInfo p0) { return false; }
    public static boolean isDetailEnabled(AccountInfo p0) { return false; }
    public static boolean supportsHoldDays(AccountInfo p0) { return false; }
    public static boolean isShowHoldDays(AccountInfo p0) { return false; }
    public static boolean supportsQueryMenus(AccountInfo p0) { return false; }
    public static boolean c(AccountInfo p0) { return false; }
    public static YkDataRecord getYkData(AccountInfo p0) { return getRecord(p0); }
    public static boolean h(AccountInfo p0) { return false; }
    public static boolean f(AccountInfo p0) { return false; }
    public static boolean needsUpdate(AccountInfo p0) { return false; }
    public static boolean isSupportHuiZong(AccountInfo p0) { return false; }
    public static YkDataRecord getYkRecord(AccountInfo p0) { return getRecord(p0); }
    public static boolean supportAssetAnalysis(AccountInfo p0) { return false; }
    public static boolean isGuozhaiAccount(AccountInfo p0) { return false; }
    public static boolean supportsAgreement(AccountInfo p0) { return false; }
    /** The record of the account whose data key (AccountManager4.getAccountKey) is this one, or null. */
    public static synchronized YkDataRecord filter(String p0) {
        if (p0 == null) return null;
        // Scans every record in turn. The first record whose account's key matches is returned,
        // and records without an account are skipped.
        for (YkDataRecord r : RECORDS.values()) {
            AccountInfo a = r.getAccount();
            if (a != null && p0.equals(AccountManager4.getAccountKey(a.getAccount(), a.getQsId(), a.getAccountType()))) return r;
        }
        return null;
    }
    public static boolean needsBindRedirect(AccountInfo p0) { return false; }

    /**
     * A profit-analysis request: the host line, then the url with the user id, the account number, the
     * broker id and (for a fourth %s) the trade id filled in, then the tail with the caller's values.
     */
    public static String formatRequest(AccountInfo account, String host, String url, String tail, Object... args) {
        // Without an account only the user id is real, and the other ids become empty text.
        Object wtId = account == null ? null : account.getWtId();
        String[] ids = {com.evtanix.middleware.MiddlewareProxy.getUserId(),
                account == null ? null : account.getAccount(), account == null ? null : account.getQsId(),
                wtId == null ? null : wtId.toString()};
        int n = 0;
        // Counts the "%s" in url, up to four, so only that many ids are passed. For example,
        // "/yk/%s/%s" receives the user id and then the account number.
        for (int i = url.indexOf("%s"); i >= 0 && n < ids.length; i = url.indexOf("%s", i + 2)) n++;
        Object[] head = new Object[n];
        // Null ids become "" so they never print as "null".
        for (int i = 0; i < n; i++) head[i] = ids[i] == null ? "" : ids[i];
        // A null tail adds nothing. The tail is formatted only when args are given; with no args
        // it is appended as is, so a literal % in it is kept.
        return host + String.format(url, head) + (tail == null ? "" : args.length == 0 ? tail : String.format(tail, args));
    }
    /**
     * This and the next two methods are aliases of formatRequest.
     */
    public static String buildRequest(AccountInfo account, String host, String url, String tail, Object... args) { return formatRequest(account, host, url, tail, args); }
    public static String buildRequestParam(AccountInfo account, String host, String url, String tail, Object... args) { return formatRequest(account, host, url, tail, args); }
    public static String buildRequestUrl(AccountInfo account, String host, String url, String tail, Object... args) { return formatRequest(account, host, url, tail, args); }
}
