package unnamed;

/** The account-opening SDK's settings of the running session (set by its main page and configuration). */
public final class GlobalConstants {
    /**
     * Mutable statics with no locking; they last for the process and hold the last value set.
     */
    public static int businessType;
    public static String cameraType = "1";
    public static int compressionMin;
    public static String configJson;
    public static String loginMode = "0";
    public static String pluginPackage;
    public static String screenshotsType;
    public static String userId;
    public static String userName;

    private GlobalConstants() {
    }
}
