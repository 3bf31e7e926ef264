/*
 * Offers two ways to request permissions. The static one casts the context and hands Permission
 * values to PermissionHelper. The instance one answers at once when there is no activity or the
 * permission is held, routes a name that matches a Permission value through PermissionHelper, and
 * otherwise asks the system directly.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.evtanix.plat.kaihu.model.Permission;
import com.evtanix.plat.kaihu.permission.PermissionHelper;

/** Entry to the permission requests: forwards to {@link PermissionHelper}. */
public final class PermissionRequester {
    /** Answer for one permission by name. */
    public interface Listener {
        void onResult(String permission, boolean granted);
    }

    private static final PermissionRequester INSTANCE = new PermissionRequester();

    private PermissionRequester() {
    }

    public static PermissionRequester getInstance() {
        return INSTANCE;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public static void request(android.content.Context context, PermissionHelper.PermissionCallback callback, Permission... permissions) {
        PermissionHelper.getInstance().request((Activity) context, callback, permissions);
    }

    /** Asks the current activity for one permission; the listener hears at once when it is held. */
    public void request(String permission, Listener listener) {
        Activity activity = ActivityHolder.getCurrentActivity();
        if (activity == null) {
            listener.onResult(permission, false);
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onResult(permission, true);
            return;
        }
        // The name is matched against each Permission value so that the request reuses
        // PermissionHelper's flow and its answer.
        for (Permission p : Permission.values()) {
            if (p.getPermissionName().equals(permission)) {
                PermissionHelper.getInstance().request(activity,
                        r -> listener.onResult(permission, r.areGranted(activity)), p);
                return;
            }
        }
        // A name with no matching Permission value goes to the system dialog, which answers the
        // activity with this request code; the listener is not called on this path.
        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{permission}, 0x4b49);
    }
}
