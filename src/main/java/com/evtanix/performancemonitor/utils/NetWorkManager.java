/*
 * Reads the active network from ConnectivityManager and answers whether it is connected and what
 * kind it is. A null context or a missing service is treated as no network at all.
 */
package com.evtanix.performancemonitor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state for the monitor's records. */
public final class NetWorkManager {
    private NetWorkManager() {
    }

    public static boolean isAvaliable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** "WIFI", "MOBILE" (with the subtype name when known) or "NONE". */
    public static String getNetWorkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        String sub = info.getSubtypeName();
        // Any connected type other than Wi-Fi gets the MOBILE label: a subtype named LTE yields
        // MOBILE_LTE, and a null or empty subtype gives plain MOBILE.
        return sub == null || sub.isEmpty() ? "MOBILE" : "MOBILE_" + sub;
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
