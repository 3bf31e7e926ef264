package unnamed;

/** The process-wide network settings the client reads: where the quote server is. */
public final class NetworkEnvironment {
    /** System property, then setting "hexin_server"/"address": the quote server as host:port. */
    public static final String SERVER_PROPERTY = "hexin.server";
    private static final String DEFAULT_SERVER = "127.0.0.1:9528";
    /**
     * volatile because getServerAddress reads it without the lock.
     */
    private static volatile String serverAddress;

    private NetworkEnvironment() {
    }

    public static synchronized void init() {
        String address = System.getProperty(SERVER_PROPERTY);
        // Null before the application exists; then only the system property counts.
        android.content.Context context = com.evtanix.plat.android.HexinApplication.getInstance();
        if ((address == null || address.isEmpty()) && context != null) {
            address = context.getSharedPreferences("hexin_server", 0).getString("address", null);
        }
        // A missing or empty address both fall back to the default.
        serverAddress = address == null || address.isEmpty() ? DEFAULT_SERVER : address;
    }

    public static String getServerAddress() {
        if (serverAddress == null) {
            init();
        }
        return serverAddress;
    }

    public static void setServerAddress(String address) {
        // Not checked: null makes the next getServerAddress run init again.
        serverAddress = address;
    }

    /** The resources' placeholder server (http://localhost/NAME) is the one the hexin.web setting names. */
    public static String webUrl(String url) {
        return url.replaceFirst("^http://localhost(?=/)", System.getProperty("hexin.web", "http://localhost"));
    }
}
