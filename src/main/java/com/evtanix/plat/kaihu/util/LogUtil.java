package com.evtanix.plat.kaihu.util;

import android.util.Log;

/** Log lines of the account-opening module and its tasks. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        // Log refuses a null message; String.valueOf turns null into "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
