package unnamed;

import android.util.Log;

/** Writes log events to the Android log, the event's type as the priority. */
public class ConsoleLogWriter extends BaseLogWriter {
    @Override
    protected void write(PooledEvent event, String text) {
        // Clamps the type into VERBOSE..ASSERT (2..7), the priorities Log.println accepts.
        int priority = Math.max(Log.VERBOSE, Math.min(Log.ASSERT, event.getType()));
        Log.println(priority, event.getName(), text == null ? "" : text);
    }
}
