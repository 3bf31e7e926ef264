package unnamed;

/**
 * Whether OutSourceBrowser injects the remote script into outside pages, and the script's url.
 * Where the app gets these settings from is not known from the callers: they hold what was set
 * (off and no url until then).
 */
public final class OutSourceJsConfig {
    private static volatile boolean injectEnabled;
    private static volatile String jsUrl;

    private OutSourceJsConfig() {
    }

    public static boolean isInjectEnabled() {
        // Both are needed: the flag on with a null or empty url still counts as off.
        return injectEnabled && jsUrl != null && !jsUrl.isEmpty();
    }

    public static String getJsUrl() {
        return jsUrl;
    }

    public static void set(boolean enabled, String url) {
        injectEnabled = enabled;
        jsUrl = url;
    }
}
