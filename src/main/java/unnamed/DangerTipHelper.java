package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The last risk (danger) tip the trade server gave each account (answers 3004/3006 to an order). */
public final class DangerTipHelper {
    private static final Map<String, String> TIPS = new HashMap<>();

    private DangerTipHelper() {
    }

    private static String key(AccountInfo account) {
        // Keyed by firm id and account. All null accounts share one key and so one tip.
        return account == null ? "" : account.getQsId() + "_" + account.getAccount();
    }

    public static synchronized void handleDangerTip(AccountInfo account, String tip) {
        // A later tip for the same account replaces the earlier one.
        TIPS.put(key(account), tip);
    }

    public static synchronized String getDangerTip(AccountInfo account) {
        return TIPS.get(key(account));
    }
}
