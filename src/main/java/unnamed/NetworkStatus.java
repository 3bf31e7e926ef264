package unnamed;

/** The device's network as the audio player asks it: connected at all, and on Wi-Fi. */
public final class NetworkStatus {
    private NetworkStatus() {
    }

    public static boolean isConnected() {
        // False before the application exists.
        return NetworkUtil.isNetworkAvailable();
    }

    public static boolean isWifi() {
        return NetworkUtil.isWifi();
    }
}
