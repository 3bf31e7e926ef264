package unnamed;

import com.ryg.dynamicload.internal.DLIntent;

/** Prepares the start of a plug-in: remembers the plug-in that was asked for last. */
public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();
    private DLIntent current;

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the previous intent. A null intent is accepted and logged as null.
     */
    public synchronized void init(DLIntent intent) {
        current = intent;
        Logger2.info("PluginManager", "init plugin " + (intent == null ? null : intent.getPluginPackage()));
    }
}
