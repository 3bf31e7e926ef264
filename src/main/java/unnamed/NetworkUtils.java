/*
 * Reads the active network from ConnectivityManager and maps it to a NetworkType or a text label,
 * and reads the SIM operator from TelephonyManager. It also keeps one connectivity
 * BroadcastReceiver per registered listener in a static map, so unregister can find the receiver
 * that register created. The fields lastNetworkType and refreshEnabled are not read or written
 * here.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/** The device's network: whether it is up, its kind and operator, and listeners for its changes. */
public final class NetworkUtils {
    /** The last network kind seen by the DNS refresh receiver ("None_Network" when offline). */
    public static String lastNetworkType = "None_Network";
    /** Whether a network change refreshes the host list. */
    public static boolean refreshEnabled = true;

    /** The network kinds. */
    public enum NetworkType {
        NETWORK_NO, NETWORK_WIFI, NETWORK_2G, NETWORK_3G, NETWORK_4G, NETWORK_5G, NETWORK_UNKNOWN
    }

    /** Hears when the network goes away and comes back. */
    public interface OnNetworkStatusChangedListener {
        void onDisconnected();

        void onConnected(NetworkType networkType);
    }

    /**
     * Keyed by listener identity. A listener can therefore hold only one receiver at a time.
     */
    private static final Map<OnNetworkStatusChangedListener, BroadcastReceiver> receivers = new HashMap<>();

    private NetworkUtils() {
    }

    private static Context app() {
        return com.evtanix.plat.android.HexinApplication.getInstance();
    }

    /**
     * Null when the context, the service or an active network is missing. Callers treat that as
     * offline.
     */
    private static NetworkInfo active(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    /**
     * These no-argument forms all use the application context and answer the same question as
     * isConnected(Context).
     */
    public static boolean isConnected() { return isConnected(app()); }
    public static boolean isNetworkConnected(Context context) { return isConnected(context); }
    public static boolean isNetworkConnected() { return isConnected(app()); }
    public static boolean isNetworkAvailable() { return isConnected(app()); }
    public static boolean isAvailable() { return isConnected(app()); }

    public static NetworkType getType(Context context) {
        NetworkInfo info = active(context);
        // A network that exists but is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        // Ethernet, VPN and other non-mobile kinds all map to NETWORK_UNKNOWN.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        // Only GPRS, EDGE and CDMA count as 2G, LTE as 4G and NR as 5G. Every other mobile
        // subtype, including an unknown one, falls to 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NETWORK_5G;
            default:
                return NetworkType.NETWORK_3G;
        }
    }

    /** The kind as text: "WIFI", "2G" ... "5G", "None_Network" or "Unknown". */
    public static String getNetworkType() {
        switch (getType(app())) {
            case NETWORK_NO: return "None_Network";
            case NETWORK_WIFI: return "WIFI";
            case NETWORK_2G: return "2G";
            case NETWORK_3G: return "3G";
            case NETWORK_4G: return "4G";
            case NETWORK_5G: return "5G";
            default: return "Unknown";
        }
    }

    public static String getNetType() { return getNetworkType(); }

    /** The mobile network's TelephonyManager.NETWORK_TYPE_* code, 0 when there is none. */
    public static int getNetworkSubtype() {
        NetworkInfo info = active(app());
        // A Wi-Fi or absent network gives 0, the same as a mobile network reporting no subtype.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE ? info.getSubtype() : 0;
    }

    /** The SIM operator's MCC+MNC. */
    public static String getOperatorInfo() {
        Context context = app();
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when there is no TelephonyManager. With no SIM, the platform itself may also
        // return an empty string.
        return tm == null ? "" : tm.getSimOperator();
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other, from an operator (MCC+MNC) code. */
    public static int getOperatorType(String operator) {
        if (operator == null) {
            return 0;
        }
        // matches needs the whole code to fit. For example, "46001" gives 2, "46011" gives 3, and
        // "460001" gives 0.
        if (operator.matches("4600[0247]")) {
            return 1;
        }
        if (operator.matches("4600[16]")) {
            return 2;
        }
        return operator.matches("4600[35]|46011") ? 3 : 0;
    }

    public static String getDebugInfo() {
        // For example, "net=WIFI;operator=46000".
        return "net=" + getNetworkType() + ";operator=" + getOperatorInfo();
    }

    public static void register(Context context, final OnNetworkStatusChangedListener listener) {
        // A second register for the same listener is ignored, even from another context.
        if (context == null || listener == null || receivers.containsKey(listener)) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The type is read fresh from the broadcast's context on each change. The listener
                // can therefore hear onConnected repeatedly with the same type.
                NetworkType type = getType(c);
                if (type == NetworkType.NETWORK_NO) {
                    listener.onDisconnected();
                } else {
                    listener.onConnected(type);
                }
            }
        };
        receivers.put(listener, receiver);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregister(Context context, OnNetworkStatusChangedListener listener) {
        // Removal happens first, so an unknown listener is a no-op. The context passed must be the
        // one the receiver was registered on, or unregisterReceiver throws.
        BroadcastReceiver receiver = receivers.remove(listener);
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
