package unnamed;

import android.content.Context;

/**
 * Resets what was loaded from the previous server after the test-server switch changes: the fetched
 * configuration is dropped, so the next load asks the newly chosen server.
 */
public final class ServerTestUtil {
    private ServerTestUtil() {
    }

    public static void reset(Context context) {
        // The context is not used. Only the cached configuration is dropped.
        GlobalConstants.configJson = null;
    }
}
