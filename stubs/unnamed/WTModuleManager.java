package unnamed;

/**
 * Stand-in for the trade module (wtmodule) host, which is not in the tree. It only keeps what the
 * debug tools show: the module names added by hand and the debug switch.
 */
public class WTModuleManager {
    public static boolean debugEnabled;
    private static final WTModuleManager INSTANCE = new WTModuleManager();
    private String[] wtModuleNames;

    public static WTModuleManager getInstance() {
        return INSTANCE;
    }

    public String[] getWtModuleNames() {
        return wtModuleNames;
    }

    public void setWtModuleNames(String[] names) {
        wtModuleNames = names;
    }
}
