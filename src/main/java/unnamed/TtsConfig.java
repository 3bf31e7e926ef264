package unnamed;

/**
 * Switches of reading news aloud. Reading uses the system's speech engine, so it is on and
 * available unless the app's configuration turns it off.
 */
public final class TtsConfig {
    /** Whether the news lists show their reading player bar. */
    public static boolean enabled = true;
    /** Whether web pages may ask for their text to be read (the web page's "can read" query). */
    public static boolean isAvailable = true;

    /**
     * No instances; both switches are static and read directly.
     */
    private TtsConfig() {
    }
}
