package unnamed;

import android.util.Log;

import java.util.logging.Level;

/** Where the event bus writes its log lines; Default writes them to the Android log. */
public interface Scheduler {
    void log(Level level, String message);

    final class Default {
        private Default() {
        }

        public static Scheduler get() {
            // SEVERE and above map to ERROR, WARNING to WARN, and anything lower, such as INFO or
            // FINE, to DEBUG.
            return (level, message) -> Log.println(level.intValue() >= Level.SEVERE.intValue() ? Log.ERROR
                    : level.intValue() >= Level.WARNING.intValue() ? Log.WARN : Log.DEBUG, "EventBus", message);
        }
    }
}
