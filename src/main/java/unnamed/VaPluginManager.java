package unnamed;

import com.facebook.react.ReactInstanceManager;

/** Stand-in for the voice assistant plug-in (a React Native module not in this build): never showing. */
public final class VaPluginManager {
    private static final VaPluginManager INSTANCE = new VaPluginManager();

    public static VaPluginManager getInstance() { return INSTANCE; }
    /**
     * Always null, so callers must check before using a React instance.
     */
    public ReactInstanceManager getReactInstanceManager() { return null; }
    /**
     * Always false: no caller sees the plug-in as visible.
     */
    public boolean isShowing() { return false; }
    public boolean isDebugMode() { return false; }
    /**
     * Only logs; nothing is sent.
     */
    public void broadcast() { Logger2.debug("VaPluginManager", "broadcast: plug-in not loaded"); }
    public void release() { }
}
