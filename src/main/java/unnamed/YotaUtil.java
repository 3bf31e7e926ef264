package unnamed;

import android.content.Context;
import android.os.Build;

/** Whether the device is a YotaPhone (the config page's device info), from the build's maker and model. */
public final class YotaUtil {
    private YotaUtil() {
    }

    public static boolean isYotaPhone(Context context) {
        // Locale.US, so lower-casing gives the same letters in every locale.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(java.util.Locale.US);
        String model = Build.MODEL == null ? "" : Build.MODEL.toLowerCase(java.util.Locale.US);
        return maker.contains("yota") || model.contains("yotaphone");
    }
}
