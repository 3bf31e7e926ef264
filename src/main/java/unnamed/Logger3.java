/*
 * Declares a leveled logger taking a tag, a message and an int on each call, plus close, along
 * with static helpers that write straight to android.util.Log.
 */
package unnamed;

import android.util.Log;

public interface Logger3 {
    void logDebug(String paramString1, String paramString2, int paramInt);

    void logError(String paramString1, String paramString2, int paramInt);

    void logInfo(String paramString1, String paramString2, int paramInt);

    void logVerbose(String paramString1, String paramString2, int paramInt);

    void logWarn(String paramString1, String paramString2, int paramInt);

    void close();

    // The app's static log calls under this name, written to the Android log.

    static void log(String tag, String message) {
        // String.valueOf turns a null message into the text "null"; log and info both write at
        // info level.
        Log.i(tag, String.valueOf(message));
    }

    static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    static void printStackTrace(Throwable throwable) {
        // The throwable goes out at warn level, with its stack trace, under the fixed tag
        // "Logger3".
        Log.w("Logger3", throwable);
    }
}
