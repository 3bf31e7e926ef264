/*
 * Static members with no effect: both version getters return null, the other methods do nothing,
 * and VERSION_FILE_NAME stays null unless assigned.
 */
package unnamed;


/** Members whose job the callers do not show keep neutral values. */
public class AppVersionInfo {
    public static Object getAssetsVersion() { return null; }
    public static Object getLocalVersion() { return null; }
    public static void inject(Object p0) {}
    public static void clearState() {}
    public static void markPageShown() {}
    public static void refresh() {}
    public static void getVersion() {}
    public static String VERSION_FILE_NAME;
}
