package unnamed;

import android.net.NetworkInfo;

/** Told when the network is connected again or lost, and of the connectivity broadcast itself. */
public interface NetworkStateListener {
    void onNetworkConnected(NetworkInfo networkInfo);

    /**
     * Optional; the default ignores the loss.
     */
    default void onNetWorkDisConnedted(String reason) {
    }

    /**
     * Optional; the default ignores the broadcast.
     */
    default void onReceive(android.content.Context context, android.content.Intent intent) {
    }
}
