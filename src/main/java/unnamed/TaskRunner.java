package unnamed;

/** Runs a task on the main thread (UiThreadHelper). */
public final class TaskRunner {
    private TaskRunner() {
    }

    public static void post(Runnable task) {
        UiThreadHelper.post(task);
    }
}
