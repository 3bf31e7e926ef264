package unnamed;

/** Stand-in for the trade module's build information (module not in the tree): no version is known. */
public class WtmoduleVersionInfo {
    public static String getCommit() {
        return "";
    }

    public static String getLuaVersion() {
        return "";
    }
}
