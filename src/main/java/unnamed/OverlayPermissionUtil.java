package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The permission to draw over other apps (the picture-in-picture window). */
public final class OverlayPermissionUtil {
    private OverlayPermissionUtil() {
    }

    public static boolean hasPermission(Context context) {
        // Settings.canDrawOverlays exists from API 23 on.
        return Settings.canDrawOverlays(context);
    }

    /** Opens the system screen where the user grants it. */
    public static void requestPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets a context that is not an activity start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
