package unnamed;

import java.io.InputStream;

/**
 * Stand-in for the trade module's Lua package store (module and package format not in the tree).
 * A downloaded package cannot be unpacked, so unpack reports failure and the commit stays empty.
 */
public class LuaPackageHelper {
    public static String getCurrentCommit() {
        return "";
    }

    public static boolean unpack(InputStream in) {
        return false;
    }
}
