package unnamed;

import android.content.Context;

/**
 * The account-opening servers in use (the config page's test-server switch): reload reads the switch again and
 * points the configuration loader at the test environment (fat) or production (pro). Not shown by the code: any
 * other server list; the plug-in's request addresses are not known (TaskCenter).
 */
public final class ServerManager {
    private static ServerManager instance;
    private final Context context;

    private ServerManager(Context context) {
        // The application context is kept, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ServerManager getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is kept, and later ones are ignored.
            instance = new ServerManager(context);
        }
        return instance;
    }

    public boolean isTestServer() {
        return DebugConfig.getInstance(context).isServerTest();
    }

    public void reload() {
        // 0 is the test environment and 3 production. The switch is read anew on each call, so
        // call this after it changes.
        ConfigLoader.setEnvironment(isTestServer() ? 0 : 3);
    }
}
