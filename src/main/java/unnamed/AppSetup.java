package unnamed;

import android.content.Context;

/** Marks the account-opening plugin as set up for this process. */
public final class AppSetup {
    private static boolean initialized;

    private AppSetup() {
    }

    /** Sets the plugin up once; true when it had already been set up before this call. */
    public static synchronized boolean ensureInit() {
        // Reading and setting under the class lock means exactly one caller ever gets false.
        boolean was = initialized;
        initialized = true;
        return was;
    }

    /** The application context, or the context itself where it has none. */
    public static Context resolveContext(Context context) {
        Context app = context.getApplicationContext();
        return app == null ? context : app;
    }
}
