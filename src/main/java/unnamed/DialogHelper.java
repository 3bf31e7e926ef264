package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the account-opening SDK: its settings ("sp_sp" preferences, which its main page also writes),
 * dialogs, device facts, statistics, and the theme colour of each channel (ownerId).
 */
public final class DialogHelper {
    /**
     * Channel (ownerId) to its theme colour; init empties it, so lookups miss until it is filled
     * again.
     */
    public static final Map<String, String> channelMap = new HashMap<>();
    /**
     * Null until initDisplayMetrics runs, and again after init.
     */
    public static DisplayMetrics displayMetrics;

    private DialogHelper() {
    }

    /** Starts a session: the channel colours are set again and the screen facts read anew. */
    public static void init() {
        channelMap.clear();
        displayMetrics = null;
    }

    public static String getPref(Context c, String key, String def) {
        // The same "sp_sp" file the main page writes; a missing key gives def.
        return c.getSharedPreferences("sp_sp", Context.MODE_PRIVATE).getString(key, def);
    }

    public static String getString(Context c, String key, String def) {
        return getPref(c, key, def);
    }

    public static void savePref(Context c, String key, String value) {
        // apply writes to disk later, but a read in this process right after already sees the
        // value.
        c.getSharedPreferences("sp_sp", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** A dialog with this layout, shown at the given place ("center" or "bottom"). */
    public static Dialog showDialog(int layoutId, Activity activity, String gravity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        Window w = dialog.getWindow();
        if (w != null) {
            // Any other value, null included, centers the dialog.
            w.setGravity("bottom".equals(gravity) ? Gravity.BOTTOM : Gravity.CENTER);
        }
        dialog.show();
        return dialog;
    }

    /** A message with one button (its text, or OK when empty). */
    public static void showAlert(Activity activity, String message, String title, String button) {
        // A finishing activity can no longer show a window, so the alert is dropped.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(button == null || button.isEmpty() ? activity.getString(android.R.string.ok) : button, null)
                .show();
    }

    public static boolean isSdCardAvailable() {
        // Read-only storage (MEDIA_MOUNTED_READ_ONLY) counts as not available.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void initDisplayMetrics(Activity activity) {
        // Each call replaces the shared object with a fresh one filled from the default display.
        displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    public static String getAppVersion(Context c) {
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version when the package manager does not know this package.
            return "";
        }
    }

    /** Records a click (label) on a page. */
    public static void show(Context c, String page, String label) {
        // The page becomes the category and the label the event.
        onEvent(c, page, label);
    }

    public static void onEvent(Context c, String category, String event) {
        // The context is not used.
        StatisticsUtil.onEvent(category, event);
    }
}
