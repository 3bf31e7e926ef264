// Stand-in for the Pili (Qiniu) player SDK's DNS cache service (not served by Maven Central):
// there is no DNS pre-resolution here, so it only records whether the service runs.
package com.pili.pldroid.player;

import android.content.Context;

public class PLNetworkManager {
    private static final PLNetworkManager INSTANCE = new PLNetworkManager();
    private boolean running;

    public static PLNetworkManager getInstance() { return INSTANCE; }

    /**
     * This resolves nothing and never throws; it only sets a flag.
     */
    public void startDnsCacheService(Context context, String[] domains) throws java.net.UnknownHostException { running = true; }

    public void stopDnsCacheService(Context context) { running = false; }
}
