package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * The broker (qsId) the account-opening plugin was opened for by its host, or null when none was handed in.
 * Not shown by the code: where the channel's broker is configured; the broker kept for this session
 * (ConfigManager2, set from the host's "qsid") is used.
 */
public final class ChannelConfig {
    private ChannelConfig() {
    }

    public static String getChannelQs(Context context) {
        String qsId = ConfigManager2.getQsId(context);
        // An empty qsId counts as none, so callers only have to check for null.
        return TextUtils.isEmpty(qsId) ? null : qsId;
    }
}
