// Stand-in for the push library's LogUtil (not served by any registry): writes to the Android log.
package com.torsazo.log;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }
}
