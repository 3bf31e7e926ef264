package unnamed;

import android.content.Context;

/** The app's name and version as the page runtime's device parameters give them (DeviceParams). */
public final class AppInfoUtil {
    private AppInfoUtil() {
    }

    /** The app's label from its manifest. */
    public static String getAppName(Context context) {
        // loadLabel falls back to the package name when the manifest sets no label.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The app's version name ("" when unknown). */
    public static String getAppVersion(Context context) {
        return FileUtils2.getAppVersion(context);
    }
}
