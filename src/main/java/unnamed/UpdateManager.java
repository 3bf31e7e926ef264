package unnamed;

/**
 * Checks for a newer version of the app when the user asks from the settings page. The update server and its
 * reply are not shown by the program, so the check only records where it was asked from.
 */
public final class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void checkUpdate(String source) {
        // Only logs; a null source prints as "null".
        Logger2.debug("UpdateManager", "checkUpdate from " + source + ": no update server configured");
    }
}
