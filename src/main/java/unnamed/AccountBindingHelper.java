package unnamed;

import java.util.List;
import unnamed.AccountCheckCallback;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class AccountBindingHelper {
    public static boolean needsBinding(AccountInfo p0) { return false; }
    /** The key an account's settings are stored under: broker id and account number. */
    public static String getAccountKey(AccountInfo p0) { return p0 == null ? "" : p0.getQsId() + "_" + p0.getAccount(); }
    public static void onAccountsUnbound(List<AccountInfo> p0) {}
    public static boolean isIgnoredAccount(AccountInfo p0) { return false; }
    public static String getKeepLoginKey(AccountInfo p0) { return null; }
    public static boolean needBind(int p0) { return false; }
    public static boolean isBindAccount(AccountInfo p0) { return false; }
    public static boolean isKeepOnlineEnabled() { return false; }
    public static void onAccountsBound(List<AccountInfo> p0) {}
    public static boolean isBindingPending() { return false; }
    public static boolean shouldHighlightKeepTime() { return false; }
    public static void prepareLogin() {}
    public static void resetState() {}
    public static void onPasswordInputComplete() {}
    public static void onAccountUnbound(AccountInfo p0) {}
    public static boolean isKeepLoginActive(AccountInfo p0) { return false; }
    public static boolean needBind(AccountInfo p0) { return false; }
    public static boolean canBind(AccountInfo p0) { return false; }
    public static boolean hasBinding(AccountInfo p0) { return false; }
    public static boolean canAutoLogin(AccountInfo p0) { return false; }
    public static boolean isKeptOnline(Object p0) { return false; }
    public static Object checkAccount(AccountCheckCallback p0, int p1) { return null; }
}
