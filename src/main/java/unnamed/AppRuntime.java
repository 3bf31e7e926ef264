package unnamed;

/** The app's runtime as the windows see it: initialised or not, the window showing pages, the screen size. */
public abstract class AppRuntime {
    /**
     * Always this one AppRuntimeImpl, created when the class loads.
     */
    private static final AppRuntimeImpl INSTANCE = new AppRuntimeImpl();

    public static AppRuntime getInstance() {
        return INSTANCE;
    }

    public abstract boolean isInitialized();

    /** The landscape window closes: the main window's controller takes the pages back. */
    public abstract void onLeaveLandscape();

    /**
     * Only records the pause; resetScreenSize clears it.
     */
    public abstract void onActivityPaused();

    /** Re-reads the screen size, or takes the one given. */
    public abstract void resetScreenSize(ScreenSizeInfo info);

    public abstract ScreenSizeInfo getScreenSize();
}
