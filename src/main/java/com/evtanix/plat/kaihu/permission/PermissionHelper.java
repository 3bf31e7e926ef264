package com.evtanix.plat.kaihu.permission;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import com.evtanix.plat.kaihu.model.Permission;

/**
 * Runtime permissions of account opening. A request whose permissions are all held answers at once; otherwise
 * the system asks, and the activity hands the answer on through {@link #onRequestPermissionsResult}.
 */
public final class PermissionHelper {
    public interface PermissionCallback {
        void onResult(PermissionResult result);
    }

    /** The permissions of one request; whether they are held is asked of the system each time. */
    public static final class PermissionResult {
        private final Permission[] permissions;
        public String errMsg = "";

        PermissionResult(Permission[] permissions) {
            // A null array becomes empty, and both checks then report granted.
            this.permissions = permissions == null ? new Permission[0] : permissions;
        }

        /** True when every permission that is not optional is held. */
        public boolean isGranted(Context context) {
            for (Permission p : permissions) {
                if (!p.isOptional() && !p.isGranted(context)) {
                    return false;
                }
            }
            return true;
        }

        /** True when every requested permission is held. */
        public boolean areGranted(Context context) {
            for (Permission p : permissions) {
                if (!p.isGranted(context)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Results that carry any other request code are ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 0x4b48;
    private static PermissionHelper instance;
    private PermissionCallback pending;
    private PermissionResult pendingResult;

    private PermissionHelper() {
    }

    /**
     * Only creation is synchronized; request and the result handler take no lock.
     */
    public static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /** Drops a request that is still waiting. */
    public static synchronized void reset() {
        if (instance != null) {
            instance.pending = null;
            instance.pendingResult = null;
        }
    }

    public void request(Activity activity, PermissionCallback callback, Permission... permissions) {
        PermissionResult result = new PermissionResult(permissions);
        // Uses areGranted, so a missing optional permission still makes the system ask, while
        // isGranted would pass.
        if (result.areGranted(activity)) {
            callback.onResult(result);
            return;
        }
        String[] names = new String[result.permissions.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = result.permissions[i].getPermissionName();
        }
        // Only one request waits at a time; a second request before the answer replaces this one,
        // and its callback is never called.
        pending = callback;
        pendingResult = result;
        ActivityCompat.requestPermissions(activity, names, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        // Cleared before the callback runs, so a request made from inside the callback is kept as
        // the new pending one.
        PermissionCallback callback = pending;
        PermissionResult result = pendingResult;
        pending = null;
        pendingResult = null;
        for (Permission p : result.permissions) {
            for (int i = 0; i < permissions.length; i++) {
                // Non-zero means denied, since PERMISSION_GRANTED is 0. With several denied,
                // errMsg keeps the description of the last one in request order.
                if (p.getPermissionName().equals(permissions[i]) && grantResults[i] != 0) {
                    p.setHasNotDenied(false);
                    result.errMsg = p.getPermissionDesc();
                }
            }
        }
        callback.onResult(result);
    }
}
