package unnamed;

/** Runs work off the main thread (BackgroundExecutor), or on it. */
public final class ThreadHelper {
    private ThreadHelper() {
    }

    /** Runs the task in the background; with {@code background} false it runs on the main thread. */
    public static void runAsync(Runnable task, boolean background) {
        // The flag only picks the target: BackgroundExecutor for true, the main thread for false.
        if (background) {
            BackgroundExecutor.execute(task);
        } else {
            UiThreadHelper.post(task);
        }
    }
}
