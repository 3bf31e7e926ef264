package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Asks for runtime permissions from the current activity and reports the answer to a callback: granted, and
 * whether the system would still explain the request (false after "don't ask again"). The "with setting"
 * forms send the user to the app's settings page when the permission was refused for good (the activity hands
 * the return back with request code {@link #REQUEST_SETTINGS}). Activities pass their permission results to
 * {@link #onRequestPermissionsResult}.
 */
public final class PermissionManager {

    /**
     * Activities must pass results with these codes; onRequestPermissionsResult ignores any code
     * but REQUEST_PERMISSIONS.
     */
    public static final int REQUEST_PERMISSIONS = 3000;
    public static final int REQUEST_SETTINGS = 3001;
    public static final int REQUEST_DOCUMENT_TREE = 3002;
    public static final int REQUEST_MANAGE_ALL_FILES = 3003;

    /** The answer to a request: granted, and whether the system would explain the request again. */
    public interface Callback {
        void onPermissionRequestResult(boolean granted, boolean showRationale);
    }

    public interface PermissionCallback extends Callback {
    }

    public interface ResultCallback extends Callback {
    }

    public static final PermissionManager INSTANCE = new PermissionManager();

    /**
     * Only one request is pending at a time. A second request before the answer replaces the
     * first's callback, which then never hears.
     */
    private String[] pendingPermissions;
    private Callback pendingCallback;
    /**
     * Set on any grant and cleared only by resetPermissionChanged.
     */
    private boolean permissionChanged;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An empty array counts as all granted.
     */
    private static boolean allGranted(Context context, String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions; the callback hears at once when they are already granted. */
    public void request(String[] permissions, Callback callback) {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        // With no activity to ask from, the answer is refused with no rationale, given at once.
        if (activity == null) {
            if (callback != null) {
                callback.onPermissionRequestResult(false, false);
            }
            return;
        }
        // Nothing is shown, and any request already pending keeps its callback.
        if (allGranted(activity, permissions)) {
            if (callback != null) {
                callback.onPermissionRequestResult(true, false);
            }
            return;
        }
        pendingPermissions = permissions;
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSIONS);
    }

    public void request(String permission, Callback callback) {
        request(new String[] {permission}, callback);
    }

    public void requestPermission(String permission, Callback callback) {
        request(permission, callback);
    }

    /** The same request, answered as a {@link PermissionResult} (DENIED when refused for good, else DENIED_ONCE). */
    public void requestPermission(Context context, String permission, final unnamed.PermissionCallback callback) {
        // Granted gives GRANTED; refused with a rationale gives DENIED_ONCE; refused without one
        // gives DENIED.
        request(permission, (granted, rationale) -> {
            if (callback != null) {
                callback.onResult(new PermissionResult(granted ? PermissionResult.GRANTED
                        : rationale ? PermissionResult.DENIED_ONCE : PermissionResult.DENIED));
            }
        });
    }

    /** Asks for the permission; when it was refused for good, opens the app's settings page instead. */
    public void requestPermissionWithSetting(String permission, Callback callback) {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        // A permission never asked for also has no rationale, so askedBefore tells that apart from
        // "don't ask again". Only the last case goes to settings.
        if (activity != null && !hasPermission(activity, permission)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                && askedBefore(activity, permission)) {
            // Kept so onPermissionSettingResult can check this permission again on return.
            pendingPermissions = new String[] {permission};
            pendingCallback = callback;
            openSettings(activity);
            return;
        }
        request(permission, callback);
    }

    public void requestPermissionFromSettings(String permission, Callback callback) {
        requestPermissionWithSetting(permission, callback);
    }

    private static boolean askedBefore(Activity activity, String permission) {
        // The flag is written in onRequestPermissionsResult for every permission the dialog
        // answered.
        return activity.getSharedPreferences("permission_manager", Context.MODE_PRIVATE).getBoolean(permission, false);
    }

    private static void openSettings(Activity activity) {
        // Opens this app's details page. The activity must pass the REQUEST_SETTINGS return to
        // onPermissionSettingResult.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, REQUEST_SETTINGS);
    }

    /** The answer of the system's permission dialog. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        Activity activity = MiddlewareProxy.getCurrentActivity();
        // Empty results, as when the dialog is interrupted, count as refused.
        boolean granted = grantResults != null && grantResults.length > 0;
        boolean rationale = false;
        // The rationale is true when any refused permission may still be explained.
        for (int i = 0; grantResults != null && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                if (activity != null && permissions != null && i < permissions.length) {
                    rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                }
            }
        }
        if (activity != null && permissions != null) {
            for (String p : permissions) {
                // Recorded whether granted or refused, so later "with setting" calls know it was
                // asked.
                activity.getSharedPreferences("permission_manager", Context.MODE_PRIVATE).edit().putBoolean(p, true).apply();
            }
        }
        if (granted) {
            permissionChanged = true;
        }
        finish(granted, rationale);
    }

    /** Back from the settings page (or another permission screen): the pending request is checked again. */
    public void onPermissionSettingResult() {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        // The settings page returns no answer, so the real state is read again. With nothing
        // pending, the answer is refused.
        boolean granted = activity != null && pendingPermissions != null && allGranted(activity, pendingPermissions);
        if (granted) {
            permissionChanged = true;
        }
        // No rationale is reported on this path.
        finish(granted, false);
    }

    public void onDocumentTreeResult() {
        // Answered the same way: the pending permissions are checked again.
        onPermissionSettingResult();
    }

    public void onManageAllFilesResult() {
        onPermissionSettingResult();
    }

    private void finish(boolean granted, boolean rationale) {
        // The pending state is cleared before the callback runs, so the callback can start a new
        // request without it being overwritten.
        Callback callback = pendingCallback;
        pendingCallback = null;
        pendingPermissions = null;
        if (callback != null) {
            callback.onPermissionRequestResult(granted, rationale);
        }
    }

    /** Whether a permission was granted since the last {@link #resetPermissionChanged}. */
    public boolean isPermissionChanged() {
        return permissionChanged;
    }

    public void resetPermissionChanged() {
        permissionChanged = false;
    }
}
