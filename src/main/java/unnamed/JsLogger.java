package unnamed;

import android.util.Log;

/**
 * Log of the traffic between web pages and the app: level 0 a url the app opens, 1 a call from a
 * page, 2 a request the bridge forwards, 3 an answer sent back.
 */
public class JsLogger {
    private static final String TAG = "JsLogger";
    /**
     * The order matches the level numbers: index 0 is "url".
     */
    private static final String[] LEVELS = {"url", "call", "request", "callback"};
    private static final JsLogger INSTANCE = new JsLogger();

    public static JsLogger getInstance() {
        return INSTANCE;
    }

    public void log(String message, int level) {
        // A level outside 0..3 is logged by its number: level 7 gives "7: message".
        Log.d(TAG, (level >= 0 && level < LEVELS.length ? LEVELS[level] : String.valueOf(level)) + ": " + message);
    }
}
