package com.zenvivo.recognize.library.longSpeech.util;

import android.util.Log;

/** The long-speech recognizer's log (logcat when enabled, tag "LongSpeech"). */
public final class LogUtil {
    private static final String TAG = "LongSpeech";

    /**
     * Volatile, so a switch made on one thread is seen at once by threads that log.
     */
    private static volatile boolean enabled;

    private LogUtil() {
    }

    /** Logging is off until the SDK turns it on. */
    public static void setLogEnabled(boolean on) {
        enabled = on;
    }

    public static void debug(String msg) {
        // String.valueOf prints a null message as "null".
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        if (enabled) Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        if (enabled) Log.w(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        // log writes at info level, the same as info().
        if (enabled) Log.i(TAG, String.valueOf(msg));
    }
}
