package unnamed;

import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Keys and switch of the statement (duizhangdan) guides. A guide key is the format filled with the
 * signed-in user's id, so each user sees a guide once; without a user there is no key. Not known:
 * a remote switch for the guides; they are on.
 */
public final class DzdtGuideHelper {
    private DzdtGuideHelper() {
    }

    public static String getGuideKey(String format) {
        String userId = MiddlewareProxy.getUserId();
        // No signed-in user or a null format gives "", which means no key. For example, "k_%s"
        // with user "42" gives "k_42".
        return TextUtils.isEmpty(userId) || format == null ? "" : String.format(format, userId);
    }

    public static boolean isGuideEnabled() {
        return true;
    }
}
