package unnamed;

/**
 * Holds the functions the server has registered (FunctionInfo). How and when the list arrives is not known from its
 * callers, so none is held until one is loaded, and ActionsHelper.isFunctionRegistered answers false.
 */
public final class FunctionRegistry {
    private static final FunctionRegistry INSTANCE = new FunctionRegistry();
    private FunctionInfo info;

    private FunctionRegistry() {
    }

    public static FunctionRegistry getInstance() {
        // The single instance is created when the class loads and lives as long as the process.
        return INSTANCE;
    }

    public FunctionInfo getInfo() {
        // Null until a list is loaded, so callers must handle null.
        return info;
    }
}
