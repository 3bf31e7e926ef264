/*
 * Reads the "provider" meta-data entry from the app's own manifest through the package manager. It
 * falls back to an empty string when there is no application instance, no meta-data, no entry, or
 * the package lookup fails.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.evtanix.plat.android.HexinApplication;

/** The app's distribution provider: the "provider" meta-data of the application, "" when not set. */
public final class ProviderHelper {
    private ProviderHelper() {
    }

    public static String getProvider() {
        Context context = HexinApplication.getInstance();
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A meta-data value that is not a string, such as a number, is turned into text by
            // String.valueOf.
            Object value = info.metaData != null ? info.metaData.get("provider") : null;
            return value != null ? String.valueOf(value) : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
