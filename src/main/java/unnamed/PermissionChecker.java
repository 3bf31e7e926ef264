/*
 * Checks runtime permissions through ContextCompat; a null context counts as not granted, and the
 * phone-state check uses the application instance, so it needs no caller context.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Whether the app holds a runtime permission. */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasReadPhoneStatePermission() {
        return hasPermission(com.evtanix.plat.android.HexinApplication.getInstance(), Manifest.permission.READ_PHONE_STATE);
    }
}
