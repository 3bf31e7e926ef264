package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-account state of the MammonSync (xiaocaishen) flow: whether the user agreed to the sync agreement, and the
 * account's SyncInfo. Not known: where the original reads these (server answer or stored data); here they are kept
 * as set (setAgreed / setSyncInfo), keyed by the account number. Sync is taken as enabled when the kept SyncInfo
 * allows upload (uploadFlag 1) — also not known.
 */
public final class AccountUtil {
    private static final Map<String, Boolean> AGREED = new ConcurrentHashMap<>();
    private static final Map<String, SyncInfo> SYNC = new ConcurrentHashMap<>();

    private AccountUtil() {
    }

    private static String key(AccountInfo a) {
        // A null account and an account without a number share one key, and so share one agreed
        // flag and one SyncInfo.
        return a == null || a.getAccount() == null ? "" : a.getAccount();
    }

    public static boolean isAgreed(AccountInfo account) {
        // An account that was never set counts as not agreed.
        return Boolean.TRUE.equals(AGREED.get(key(account)));
    }

    public static void setAgreed(AccountInfo account, boolean agreed) {
        AGREED.put(key(account), agreed);
    }

    public static SyncInfo getSyncInfo(AccountInfo account) {
        return SYNC.get(key(account));
    }

    public static void setSyncInfo(AccountInfo account, SyncInfo info) {
        // Null removes the entry instead of storing it, because ConcurrentHashMap takes no null
        // values.
        if (info == null) SYNC.remove(key(account)); else SYNC.put(key(account), info);
    }

    public static boolean isSyncEnabled(AccountInfo account) {
        SyncInfo info = getSyncInfo(account);
        // Sync is enabled only when uploadFlag is exactly 1; with no SyncInfo it is disabled.
        return info != null && info.uploadFlag == 1;
    }
}
