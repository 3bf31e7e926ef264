package unnamed;

/** Stand-in for the trade module's Lua package description (module not in the tree). */
public class LuaInfoManager {
    public static String getLuaInfo() {
        return "commit:" + LuaPackageHelper.getCurrentCommit();
    }
}
