package unnamed;

/** Reads JVM system properties for the coroutine settings (see RemoteConfigKt). */
public final class SystemPropReader {
    private SystemPropReader() {
    }

    public static int availableProcessors() {
        // Read fresh on each call rather than cached.
        return Runtime.getRuntime().availableProcessors();
    }

    /** The property's value, or null when it is not set or cannot be read. */
    public static String read(String key) {
        try {
            return System.getProperty(key);
        } catch (SecurityException e) {
            return null;
        }
    }
}
