/*
 * Writes a caught throwable to logcat as a warning with its stack trace.
 */
package unnamed;

import android.util.Log;

/** Logs caught exceptions to logcat. */
public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    public static void log(Throwable t) { Log.w("Hexin", t); }
}
