/*
 * Keeps one process-wide list of network state listeners, each held at most once and never null.
 * Every connectivity broadcast passed to onReceive goes to each listener in the order they
 * registered.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The views that want to hear of network changes (NetworkStateListener); ConnectionChangeReceiver tells them. */
public final class NetworkMonitor {
    /**
     * Copy-on-write, so a listener may unregister itself from inside onReceive without breaking
     * the loop.
     */
    private static final List<NetworkStateListener> LISTENERS = new CopyOnWriteArrayList<>();

    private NetworkMonitor() {
    }

    public static void registerNetworkListener(NetworkStateListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregisterNetworkListener(NetworkStateListener listener) {
        LISTENERS.remove(listener);
    }

    public static void onReceive(Context context, Intent intent) {
        for (NetworkStateListener listener : LISTENERS) {
            listener.onReceive(context, intent);
        }
    }
}
