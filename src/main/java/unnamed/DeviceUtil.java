package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/** Ids of this device and of this run of the app. */
public final class DeviceUtil {
    private static final String SESSION_ID = UUID.randomUUID().toString().replace("-", "");

    private DeviceUtil() {
    }

    /** The device's Android id (empty when there is no context yet). */
    public static String getDeviceId() {
        Context c = AppContextHolder.getContext();
        if (c == null) {
            return "";
        }
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String b() {
        return getDeviceId();
    }

    /** An id that stays the same while the process runs. */
    public static String getSessionId() {
        return SESSION_ID;
    }
}
