package unnamed;

/**
 * Debug switch of the QR scanner (set in the user tools page): while it is on, the scan pages hand the
 * decoded text here instead of acting on it; the last routed text is kept until clear().
 */
public class ScanResultRouter {
    private static boolean debugEnabled;
    private static String lastResult;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * shouldRoute and isInterceptEnabled both read the same flag, so they always agree.
     */
    public static boolean shouldRoute() {
        return debugEnabled;
    }

    public static boolean isInterceptEnabled() {
        return shouldRoute();
    }

    public static void route(String text) {
        // Overwrites any earlier result; only the last routed text is kept.
        lastResult = text;
    }

    public static void dispatchResult(String text) {
        route(text);
    }

    public static void clear() {
        lastResult = null;
    }
}
