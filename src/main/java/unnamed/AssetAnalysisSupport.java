/*
 * Answers two yes-or-no questions about an account from stored data: the broker's cached settings
 * for its qsid, and a private preferences file.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;

import java.util.Map;

/**
 * Asset analysis of a trade account: whether its broker offers it (the broker's setting "zcfx" is
 * "1" in {@link BrokerConfigCache}) and whether the user agreed to its protocol (preferences
 * "zcfx_protocol", key qsid_account).
 */
public class AssetAnalysisSupport {
    /** The broker supports asset analysis. */
    public static boolean isSupportedByBroker(AccountInfo account) {
        // A null account, a null qsid or no cached settings for that broker all give false rather
        // than throwing.
        Map<String, String> config = account == null || account.getQsId() == null ? null : BrokerConfigCache.get().get(account.getQsId());
        return config != null && "1".equals(config.get("zcfx"));
    }

    /** The user agreed to the asset-analysis protocol for this account. */
    public static boolean isProtocolAgreed(AccountInfo account) {
        // Example: qsid "A" and account "123" read the key "A_123". A key that was never written
        // reads as false.
        return account != null && HexinApplication.getInstance().getSharedPreferences("zcfx_protocol", Context.MODE_PRIVATE)
                .getBoolean(account.getQsId() + "_" + account.getAccount(), false);
    }
}
