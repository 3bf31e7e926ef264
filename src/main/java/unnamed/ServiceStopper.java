/*
 * Asks the package manager for the services this app's own manifest declares. It then stops each
 * one whose class name starts with the plugin prefix.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

/** Stops the account-opening plugin's services (those declared under com.evtanix.plat.kaihu). */
public final class ServiceStopper {
    /**
     * The trailing dot limits matches to classes inside that package, not a longer package name
     * sharing its start.
     */
    private static final String PLUGIN_PACKAGE = "com.evtanix.plat.kaihu.";

    private ServiceStopper() {
    }

    public static void stopAll(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            // The array is null when the manifest declares no services.
            if (info.services == null) {
                return;
            }
            for (ServiceInfo s : info.services) {
                if (s.name.startsWith(PLUGIN_PACKAGE)) {
                    context.stopService(new Intent().setComponent(new ComponentName(context, s.name)));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // This is thrown only if the app's own package is not found; it is logged and nothing
            // is stopped.
            Logger.printStackTrace(e);
        }
    }
}
