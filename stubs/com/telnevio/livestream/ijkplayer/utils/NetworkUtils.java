// Stand-in for the live-stream SDK's network watcher (not served by any registry): tells listeners when
// the device's default network comes or goes, through ConnectivityManager.
package com.telnevio.livestream.ijkplayer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.HashMap;
import java.util.Map;

public final class NetworkUtils {
    public enum NetworkType { WIFI, MOBILE, ETHERNET, UNKNOWN }

    public interface OnNetworkStatusChangedListener {
        void onConnected(NetworkType networkType);

        void onDisconnected();
    }

    private static final Map<OnNetworkStatusChangedListener, ConnectivityManager.NetworkCallback> CALLBACKS = new HashMap<>();

    private NetworkUtils() {
    }

    public static NetworkType typeOf(NetworkCapabilities caps) {
        if (caps == null) {
            return NetworkType.UNKNOWN;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkType.WIFI;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkType.MOBILE;
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ? NetworkType.ETHERNET : NetworkType.UNKNOWN;
    }

    /** A listener registered twice is told once. */
    public static synchronized void register(Context context, final OnNetworkStatusChangedListener listener) {
        if (context == null || listener == null || CALLBACKS.containsKey(listener)) {
            return;
        }
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                listener.onConnected(typeOf(cm.getNetworkCapabilities(network)));
            }

            @Override
            public void onLost(Network network) {
                listener.onDisconnected();
            }
        };
        cm.registerDefaultNetworkCallback(callback);
        CALLBACKS.put(listener, callback);
    }

    public static synchronized void unregister(Context context, OnNetworkStatusChangedListener listener) {
        ConnectivityManager.NetworkCallback callback = CALLBACKS.remove(listener);
        if (context == null || callback == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            cm.unregisterNetworkCallback(callback);
        }
    }
}
