/*
 * Switches the ConnectionChangeReceiver on or off through the application context, doing nothing
 * when no application instance exists yet.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.android.ConnectionChangeReceiver;
import com.evtanix.plat.android.HexinApplication;

/** Turns the connectivity receiver on and off. */
public final class NetworkChangeManager {
    private static final NetworkChangeManager INSTANCE = new NetworkChangeManager();

    public static NetworkChangeManager getInstance() { return INSTANCE; }

    public void register() {
        Context context = HexinApplication.getInstance();
        if (context != null) {
            ConnectionChangeReceiver.enableReceiver(context, true);
        }
    }

    public void unregister() {
        Context context = HexinApplication.getInstance();
        if (context != null) {
            ConnectionChangeReceiver.enableReceiver(context, false);
        }
    }
}
