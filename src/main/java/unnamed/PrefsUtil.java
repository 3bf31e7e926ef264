package unnamed;

import android.content.Context;

/** The account-opening SDK's device id in its "sp_sp" preferences (the key its MainActivity also writes). */
public final class PrefsUtil {
    private PrefsUtil() {
    }

    public static String getDeviceId(Context context) {
        // Returns an empty string, not null, when no id is saved yet.
        return DialogHelper.getPref(context, "deviceId", "");
    }

    public static void saveDeviceId(Context context, String deviceId) {
        DialogHelper.savePref(context, "deviceId", deviceId);
    }
}
