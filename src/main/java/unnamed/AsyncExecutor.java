package unnamed;

/** Runs a task off the main thread. */
public final class AsyncExecutor {
    private AsyncExecutor() {
    }

    public static void execute(Runnable task) {
        BackgroundExecutor.execute(task);
    }
}
