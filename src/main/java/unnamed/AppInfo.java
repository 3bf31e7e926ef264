package unnamed;

import android.content.Context;

import com.evtanix.plat.kaihu.KaihuApp;

/**
 * The account-opening SDK's version as its H5 pages are told (h5Version, sdkVersion). Not shown by the code: a
 * separate SDK version number; the app's version name stands for it.
 */
public final class AppInfo {
    private AppInfo() {
    }

    public static String getVersion() {
        Context c = KaihuApp.getAppContext();
        // Gives "" while the app context is null.
        return c == null ? "" : FileUtils2.getVersionName(c);
    }
}
