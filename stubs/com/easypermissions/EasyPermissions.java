// Stand-in for an EasyPermissions build (not served by Maven Central under this package; its
// method names are shortened to "a" as the callers use them): checks, requests and dispatches
// runtime permissions through the androidx helpers.
package com.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class EasyPermissions {
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);
        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    private EasyPermissions() {
    }

    /** Whether every permission is granted. */
    public static boolean a(Context context, List<String> perms) {
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Requests the permissions, first showing the rationale when the system advises one. */
    public static void a(Object host, String rationale, int requestCode, String... perms) {
        Activity activity = activityOf(host);
        boolean explain = false;
        for (String p : perms) explain |= activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
        if (explain && rationale != null) {
            new AlertDialog.Builder(activity).setMessage(rationale).setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (d, w) -> a(host, perms, requestCode))
                    .setNegativeButton(android.R.string.cancel, (d, w) -> {
                        List<String> denied = new ArrayList<>(List.of(perms));
                        if (host instanceof PermissionCallbacks) ((PermissionCallbacks) host).onPermissionsDenied(requestCode, denied);
                    }).show();
        } else {
            a(host, perms, requestCode);
        }
    }

    /** Requests the permissions at once. */
    public static void a(Object host, String[] perms, int requestCode) {
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        }
    }

    /** Splits a request's results into granted and denied and tells the receivers. */
    public static void a(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object r : receivers) {
            if (!(r instanceof PermissionCallbacks)) continue;
            if (!granted.isEmpty()) ((PermissionCallbacks) r).onPermissionsGranted(requestCode, granted);
            if (!denied.isEmpty()) ((PermissionCallbacks) r).onPermissionsDenied(requestCode, denied);
        }
    }

    /** Whether some of the denied permissions were refused for good (no rationale is offered any more). */
    public static boolean a(Object host, List<String> deniedPerms) {
        Activity activity = activityOf(host);
        if (activity == null) return false;
        for (String p : deniedPerms) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) return true;
        }
        return false;
    }

    private static Activity activityOf(Object host) {
        if (host instanceof Activity) return (Activity) host;
        if (host instanceof Fragment) return ((Fragment) host).getActivity();
        return null;
    }
}
