package com.zenvivo.recognize.library.kh.util;

import android.util.Log;

/** The account-opening recognizer's network log (logcat when enabled, tag "KhRecognize"). */
public final class NetLog {
    private static final String TAG = "KhRecognize";

    /**
     * Volatile, so a switch made on one thread is seen at once by threads that log.
     */
    private static volatile boolean enabled;

    private NetLog() {
    }

    /** Logging is off until the SDK turns it on. */
    public static void setLogEnabled(boolean on) {
        enabled = on;
    }

    public static void info(String msg) {
        // String.valueOf prints a null message as "null".
        if (enabled) Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        if (enabled) Log.w(TAG, String.valueOf(msg));
    }
}
