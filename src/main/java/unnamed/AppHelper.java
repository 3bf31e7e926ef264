package unnamed;

import android.content.Context;

import com.evtanix.plat.kaihu.KaihuApp;

/** Where the account-opening module runs: as a plugin of the host app, or as its own app (KaihuApp). */
public final class AppHelper {
    private AppHelper() {
    }

    public static boolean isPlugin() {
        // A null context also counts as a plugin, since null is never an instance of KaihuApp.
        return !(KaihuApp.getAppContext() instanceof KaihuApp);
    }

    public static Context getAppContext(Context context) {
        return AppSetup.resolveContext(context);
    }
}
