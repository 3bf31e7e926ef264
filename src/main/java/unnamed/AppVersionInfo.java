package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class AppVersionInfo {
    /**
     * Both version getters return null, so callers must handle null.
     */
    public static Object getAssetsVersion() { return null; }
    public static Object getLocalVersion() { return null; }
    public static void inject(Object p0) {}
    public static void clearState() {}
    public static void markPageShown() {}
    public static void refresh() {}
    public static void getVersion() {}
    /**
     * Never assigned here, so null until set.
     */
    public static String VERSION_FILE_NAME;
}
