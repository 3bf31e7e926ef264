package unnamed;

/** Holds the app's network-controlled operations; so far the user-control switches. */
public class AppNetOperationManager {
    private static final AppNetOperationManager INSTANCE = new AppNetOperationManager();
    /**
     * One manager for the life of the process, created with the singleton.
     */
    private final UserControlManager userControlManager = new UserControlManager();

    public static AppNetOperationManager getInstance() {
        return INSTANCE;
    }

    public UserControlManager getUserControlManager() {
        return userControlManager;
    }
}
