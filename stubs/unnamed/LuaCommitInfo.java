package unnamed;

/** Stand-in for the trade module's Lua script information (module not in the tree): no commit is known. */
public class LuaCommitInfo {
    public static String getCommit() {
        return LuaPackageHelper.getCurrentCommit();
    }
}
