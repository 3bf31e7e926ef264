package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** MIUI (Xiaomi) phones: whether this is one, and their settings page for this app. */
public final class MiuiUtils {
    private MiuiUtils() {
    }

    public static boolean isMiui() {
        // Only the manufacturer is checked, ignoring case, not the system itself.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Opens the system settings of this app, where MIUI keeps its hide and battery options. */
    public static void openHideSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a non-Activity context start the page. Without it, such a context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
