/*
 * Carries two volatile flags, stop-requested and running, which the thread and its controllers can
 * set and read.
 */
package unnamed;

/** A thread that runs until asked to stop. */
public class StoppableThread extends Thread {
    private volatile boolean stopRequested;
    private volatile boolean running;

    public StoppableThread(String name) {
        super(name);
        // Set in the constructor, before start. Daemon status lets the JVM exit while the thread
        // still runs.
        setDaemon(true);
    }

    public boolean isStopRequested() {
        return stopRequested;
    }

    public void setStopRequested(boolean stop) {
        stopRequested = stop;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
