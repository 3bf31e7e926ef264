package unnamed;

import android.util.Log;

/** Writes a trace line to the log under a tag. */
public final class TraceLogger {
    private TraceLogger() {
    }

    public static void write(String tag, String message) {
        // Logged at info level under the caller's tag, with no filtering or buffering here.
        Log.i(tag, message);
    }
}
