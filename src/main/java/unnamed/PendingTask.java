package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Work put off until a page has settled: GGBasePage posts a PendingTask 500 ms after coming to the foreground
 * (and removes it when it goes to the background); running it runs, once, every job queued with
 * {@link #add} meanwhile.
 * Not known: what the original task did; the page shows only that it runs later and can be cancelled.
 */
public class PendingTask implements Runnable {
    /**
     * Static, so it is shared by all instances: whichever PendingTask runs first takes every
     * queued job.
     */
    private static final List<Runnable> QUEUE = new ArrayList<>();

    /** Queues a job for the next PendingTask that runs. */
    public static void add(Runnable job) {
        if (job != null) {
            synchronized (QUEUE) {
                QUEUE.add(job);
            }
        }
    }

    @Override
    public void run() {
        List<Runnable> jobs;
        synchronized (QUEUE) {
            // Copies and clears under the lock, then runs the jobs outside it. A job may queue
            // more jobs, which wait for the next run.
            jobs = new ArrayList<>(QUEUE);
            QUEUE.clear();
        }
        for (Runnable job : jobs) {
            // If a job throws, the rest of this run does not run, and they are already cleared
            // from the queue.
            job.run();
        }
    }
}
