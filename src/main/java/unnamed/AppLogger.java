/*
 * Keeps the last 200 log lines in memory while also writing each one to the Android log. Both
 * methods that touch the list are synchronized on the instance.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Keeps a log of what pages did and which URLs they opened, for the feedback upload. */
public final class AppLogger {
    private static final AppLogger INSTANCE = new AppLogger();
    private static final int MAX = 200;
    private final List<String> lines = new ArrayList<>();

    private AppLogger() {
    }

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String text) {
        Log.d("AppLogger", text);
        lines.add(text);
        if (lines.size() > MAX) {
            // Example: the 201st line pushes the list to 201 entries, and the oldest is dropped to
            // bring it back to 200.
            lines.remove(0);
        }
    }

    public void recordUrl(String url) {
        log("url=" + url);
    }

    /** The lines kept, oldest first. */
    public synchronized List<String> getLines() {
        // A copy, so callers can iterate without holding the lock.
        return new ArrayList<>(lines);
    }
}
