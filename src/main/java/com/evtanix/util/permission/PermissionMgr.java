/*
 * Requests runtime permissions through the activity's result registry and hands back the requested
 * permissions as a PermissionList. When every permission is already granted, the callback runs at
 * once on the calling thread. Otherwise a one-off launcher is registered, launched, and
 * unregistered inside its own result callback. The system's grant map is not passed on, so callers
 * read the outcome from PermissionList.allGranted or from each Permission.
 */
package com.evtanix.util.permission;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.evtanix.plat.kaihu.model.Permission;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Asks the user for runtime permissions and reports which of them are granted. */
public final class PermissionMgr {
    private static final PermissionMgr INSTANCE = new PermissionMgr();
    /**
     * Numbers the registry keys so that each request registers under its own key (permission_1,
     * permission_2, ...).
     */
    private final AtomicInteger requestCount = new AtomicInteger();

    public interface PermissionCallback {
        void onResult(PermissionList list);
    }

    /** The permissions of one request. */
    public static final class PermissionList {
        private final List<Permission> permissions;

        PermissionList(List<Permission> permissions) {
            this.permissions = permissions;
        }

        public List<Permission> getPermissions() {
            return permissions;
        }

        /**
         * Stops at the first permission that is not granted; an empty list counts as all granted.
         */
        public boolean allGranted(Context context) {
            for (Permission p : permissions) {
                if (!p.isGranted(context)) {
                    return false;
                }
            }
            return true;
        }
    }

    public static PermissionMgr getInstance() {
        return INSTANCE;
    }

    /** Requests the permissions not yet granted; the callback gets the list once the user answered. */
    public void request(ComponentActivity activity, final PermissionCallback callback, Permission... permissions) {
        final PermissionList list = new PermissionList(Arrays.asList(permissions));
        if (list.allGranted(activity)) {
            callback.onResult(list);
            return;
        }
        String[] names = new String[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            names[i] = permissions[i].getPermissionName();
        }
        // A one-slot array lets the result lambda reach the launcher that register returns, so the
        // lambda can unregister it.
        final ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        holder[0] = activity.getActivityResultRegistry().register("permission_" + requestCount.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    holder[0].unregister();
                    callback.onResult(list);
                });
        holder[0].launch(names);
    }
}
