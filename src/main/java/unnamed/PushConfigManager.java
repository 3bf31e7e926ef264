package unnamed;

import com.evtanix.pusher.PushRegConfig;

/**
 * Holds the options the third-party push was registered with (the key of the payload in a click's
 * extras). The push SDKs that register are outside the build, so it stays null until one is set.
 */
public final class PushConfigManager {
    private static final PushConfigManager INSTANCE = new PushConfigManager();
    /**
     * volatile, so a config set on one thread is seen by readers on other threads.
     */
    private volatile PushRegConfig pushRegConfig;

    public static PushConfigManager getInstance() { return INSTANCE; }
    public PushRegConfig getPushRegConfig() { return pushRegConfig; }
    public void setPushRegConfig(PushRegConfig config) { pushRegConfig = config; }
}
