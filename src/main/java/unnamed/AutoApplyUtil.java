package unnamed;

import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;

/** Helpers of the automatic new-stock subscription pages: time texts, per-user preference keys, toasts. */
public final class AutoApplyUtil {
    private AutoApplyUtil() {
    }

    /** 0..9 as "00".."09", others as they are. */
    public static String formatTwoDigits(int value) {
        return value >= 0 && value < 10 ? "0" + value : String.valueOf(value);
    }

    public static String formatTimeUnit(int value) {
        return formatTwoDigits(value);
    }

    /** The preference key of the logged-in user: key + "_" + user id. */
    public static String getSpKey(String key) {
        String userId = MiddlewareProxy.getUserId();
        return key + "_" + (userId == null ? "" : userId);
    }

    public static String buildSpKey(String key) {
        return getSpKey(key);
    }

    public static void showToast(Context context, String message) {
        if (context != null && message != null && message.length() > 0) {
            ToastUtil.showToast(context, message);
        }
    }
}
