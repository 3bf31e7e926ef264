/*
 * A null context yields false without calling ContextCompat. Otherwise the result is true only for
 * PERMISSION_GRANTED.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Runtime permission checks. */
public final class RuntimePermissionUtil {
    private RuntimePermissionUtil() {
    }

    /** Whether this app holds permission now. */
    public static boolean checkSelfPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
