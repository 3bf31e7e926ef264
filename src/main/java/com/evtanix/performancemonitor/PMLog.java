/*
 * Wraps android.util.Log so that every call is dropped unless a single static switch is on. Each
 * method checks the switch at call time, so setLogSwitch takes effect for all later calls.
 */
package com.evtanix.performancemonitor;

import android.util.Log;

/** The performance monitor's logcat output, on only when the host switches it on. */
public final class PMLog {
    /**
     * False by default, so nothing is logged until setLogSwitch(true) is called.
     */
    private static boolean logSwitch;

    private PMLog() {
    }

    public static void setLogSwitch(boolean on) {
        logSwitch = on;
    }

    public static void v(String tag, String msg) {
        if (logSwitch) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (logSwitch) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (logSwitch) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (logSwitch) {
            Log.e(tag, msg);
        }
    }

    /**
     * The same as e(tag, msg), with the throwable's stack trace added to the log entry.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (logSwitch) {
            Log.e(tag, msg, tr);
        }
    }
}
