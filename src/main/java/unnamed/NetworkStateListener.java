package unnamed;

import android.net.NetworkInfo;

/** Told when the network is connected again. */
public interface NetworkStateListener {
    void onNetworkConnected(NetworkInfo networkInfo);
}
