package unnamed;

/** A long task a page waits on (the back key is held while it runs); the page cancels it when it closes. */
public interface ProgressTask {
    void cancel();

    /**
     * True while the task still runs.
     */
    boolean isRunning();
}
