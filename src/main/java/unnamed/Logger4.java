/*
 * Writes debug and error lines to logcat under the single tag CardRec, passing each message
 * unchanged.
 */
package unnamed;

import android.util.Log;

/** Logging of the ID-card capture views, under one tag. */
public final class Logger4 {
    private static final String TAG = "CardRec";

    private Logger4() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
