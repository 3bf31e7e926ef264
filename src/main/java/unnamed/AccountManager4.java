/*
 * Reads logged-in accounts out of AccountInfoRegistry through static methods only; the private
 * constructor keeps it from being instantiated. Lookups go three ways: by kind (getAccount and its
 * aliases), by broker id (getAccounts), and by account number with optional type and nature
 * filters (findAccount). The login checks are null tests on the CURRENT and CREDIT kinds. Its only
 * state of its own is the animationDisabled flag.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The trade accounts that are logged in, by kind: {@link #CURRENT} (119) the account last logged in,
 * {@link #COMMON} (116) the A-share account, {@link #CREDIT} (96) the margin account, {@link #HKUS} (3)
 * the Hong Kong and US account, {@link #HS} (32) the ordinary A-share account (the trade first page's).
 * Login code stores them in {@link AccountInfoRegistry}.
 */
public final class AccountManager4 {
    public static final int CURRENT = 119;
    public static final int COMMON = 116;
    public static final int CREDIT = 96;
    public static final int HKUS = 3;
    public static final int HS = 32;

    /**
     * Static, so one setting covers the whole process. It starts false until
     * setAnimationDisabled(true) is called.
     */
    private static boolean animationDisabled;

    private AccountManager4() {
    }

    /** Trade result animations are off (the flash order then shows no success animation). Where the user sets it is not known. */
    public static boolean isAnimationDisabled() {
        return animationDisabled;
    }

    public static void setAnimationDisabled(boolean disabled) {
        animationDisabled = disabled;
    }

    /** The logged-in account of the kind, or null. */
    public static AccountInfo getAccount(int kind) {
        return AccountInfoRegistry.getInstance().getAccount(kind);
    }

    public static AccountInfo getAccountInfo(int kind) {
        return getAccount(kind);
    }

    public static AccountInfo getAccountByType(int kind) {
        return getAccount(kind);
    }

    public static AccountInfo findAccountForItem(int kind) {
        return getAccount(kind);
    }

    public static AccountInfo getCurrentAccount(int kind) {
        return getAccount(kind);
    }

    /**
     * Despite the name, this looks up rather than builds: it returns the registered account of the
     * kind, or null, and never makes a new one.
     */
    public static AccountInfo create(int kind) {
        return getAccount(kind);
    }

    /** All known accounts; those of the broker when a broker id is given. */
    public static List<AccountInfo> getAccounts(Object qsId) {
        List<AccountInfo> all = AccountInfoRegistry.getInstance().getAccounts();
        // A null id means no filter and returns the registry's list itself; any other value builds
        // a new list.
        if (qsId == null) {
            return all;
        }
        List<AccountInfo> out = new ArrayList<>();
        for (AccountInfo info : all) {
            // The id is compared as text, so Integer 5 and String "5" select the same broker. An
            // account with a null broker id never matches.
            if (String.valueOf(qsId).equals(info.getQsId())) {
                out.add(info);
            }
        }
        return out;
    }

    public static List<AccountInfo> getAccountList(Object qsId) {
        return getAccounts(qsId);
    }

    public static List<AccountInfo> getAccountsByQsId(Object qsId) {
        return getAccounts(qsId);
    }

    /** The account with this number whose type or nature matches (null matches any). */
    public static AccountInfo findAccount(String account, Object accountType, Object accountNature) {
        for (AccountInfo info : AccountInfoRegistry.getInstance().getAccounts()) {
            // Type and nature are compared as text, so int, Integer and String forms match; for
            // example, type 1 matches an account whose type is 1 or "1". TextUtils.equals lets a
            // null number match an account that has none. The first match in registry order wins.
            if (TextUtils.equals(account, info.getAccount())
                    && (accountType == null || String.valueOf(accountType).equals(String.valueOf(info.getAccountType())))
                    && (accountNature == null || String.valueOf(accountNature).equals(String.valueOf(info.getAccountNatureType())))) {
                return info;
            }
        }
        return null;
    }

    public static AccountInfo findAccount(String account, String accountType, int accountNature) {
        return findAccount(account, (Object) accountType, (Object) accountNature);
    }

    public static AccountInfo findAccount(String account, int accountNature, int accountType) {
        // The argument order here is nature then type, unlike the String overload above. Both are
        // passed into the general form in its (type, nature) order.
        return findAccount(account, (Object) accountType, (Object) accountNature);
    }

    public static AccountInfo findAccount(String account, Integer accountNature, Integer accountType) {
        return findAccount(account, (Object) accountType, (Object) accountNature);
    }

    public static AccountInfo findAccount(String account, int accountNature) {
        // Type is not filtered, so the first account with this number and nature wins, whatever
        // its type.
        return findAccount(account, null, (Object) accountNature);
    }

    public static AccountInfo getAccount(String account, int accountNature) {
        return findAccount(account, accountNature);
    }

    /** The account with this number at this broker and of this type. */
    public static AccountInfo findAccountAtBroker(String account, String qsId, int accountType) {
        for (AccountInfo info : AccountInfoRegistry.getInstance().getAccounts()) {
            // The broker id is compared with TextUtils.equals, so two nulls count as equal. The
            // type is compared as text.
            if (TextUtils.equals(account, info.getAccount()) && TextUtils.equals(qsId, info.getQsId())
                    && String.valueOf(accountType).equals(String.valueOf(info.getAccountType()))) {
                return info;
            }
        }
        return null;
    }

    /** The key under which an account's data is kept: number, broker and type. */
    public static String getAccountKey(String account, String qsId, int accountType) {
        // For example, account 123, broker 7 and type 1 give "123_7_1"; a null number or broker
        // becomes the text "null".
        return account + "_" + qsId + "_" + accountType;
    }

    /** The head of a trade request for the account kind: its broker and account. */
    public static String buildMhead(int kind) {
        AccountInfo info = getAccount(kind);
        // No account of the kind gives an empty string, not null. Otherwise the result is two
        // CRLF-separated lines: broker 7 and account 123 give "qsid=7" then "zjzh=123".
        return info == null ? "" : "qsid=" + info.getQsId() + "\r\nzjzh=" + info.getAccount();
    }

    public static boolean isLogin() {
        // Only the CURRENT kind is tested, so a registered CREDIT account alone does not count as
        // logged in.
        return getAccount(CURRENT) != null;
    }

    public static boolean isRzrqLoggedIn() {
        return getAccount(CREDIT) != null;
    }

    public static boolean isRzrqLogin() {
        return isRzrqLoggedIn();
    }

    public static boolean isRzrqAccountLogined() {
        return isRzrqLoggedIn();
    }

    /** Trading runs inside a broker's own SDK (not in this build). */
    public static boolean isQsSdkMode() {
        return false;
    }

    public static boolean isQsSdkFlashOrderSupported() {
        return false;
    }

    public static boolean isSpecialMode() {
        return false;
    }

    public static boolean isLinkedTrade() {
        return false;
    }

    public static boolean shouldShowTitle() {
        return true;
    }

    public static boolean isAccountNoHidden() {
        return false;
    }

    public static boolean isChicangGuideDisabled() {
        return false;
    }

    /** An account that logs in by fingerprint: one whose broker allows it and that was saved for it. */
    public static boolean isFingerprintAccount(AccountInfo info) {
        return info != null && AccountInfoRegistry.getInstance().isFingerprintAccount(info);
    }

    /** An account left out of the requests of the all-accounts views. */
    public static boolean isExcludedAccount(AccountInfo info) {
        return info != null && AccountInfoRegistry.getInstance().isExcluded(info);
    }

    public static boolean isRestricted(AccountInfo info) {
        return isExcludedAccount(info);
    }

    /** The account as the fuller unnamed.ExcludedRequestMarker (web-login credit account), or null when it is not one. */
    public static ExcludedRequestMarker getExcludedRequestMarker(AccountInfo info) {
        // This is only a type check: an account that is not an ExcludedRequestMarker gives null,
        // even when isExcludedAccount reports it as excluded.
        return info instanceof ExcludedRequestMarker ? (ExcludedRequestMarker) info : null;
    }
}
