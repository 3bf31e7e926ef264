package unnamed;

import android.content.Context;

import com.evtanix.plat.kaihu.KaihuApp;

/** Whether the account-opening pages run inside the host app, or in the plugin's own KaihuApp. */
public final class HostAppHelper {
    private final Context context;
    private boolean inHostApp;

    private HostAppHelper(Context context) {
        this.context = context;
    }

    public static HostAppHelper getInstance(Context context) {
        // Each call makes a new helper, not a shared one. init() must run first, or isInHostApp()
        // reports false.
        return new HostAppHelper(context);
    }

    /** Looks up where the page runs. */
    public HostAppHelper init() {
        inHostApp = isInHostApp(context);
        return this;
    }

    public boolean isInHostApp() {
        return inHostApp;
    }

    public static boolean isInHostApp(Context context) {
        // Any application other than KaihuApp counts as the host app.
        return !(context.getApplicationContext() instanceof KaihuApp);
    }
}
