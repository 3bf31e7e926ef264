package com.zenvivo.recognize.library.log;

import android.util.Log;

/** The SDK's log, printed only once {@link #setEnabled(boolean)} turned it on. */
public class Logger {
    private static final String TAG = "RecognizeSdk";
    /**
     * Volatile, so a switch made on one thread is seen at once by threads that log.
     */
    private static volatile boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String msg) {
        if (enabled) {
            // String.valueOf prints a null message as "null".
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
