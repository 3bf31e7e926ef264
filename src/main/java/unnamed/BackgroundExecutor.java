/*
 * One shared scheduled thread pool for the whole app, created when the class loads and sized to
 * the processor count with a floor of two threads. Every getter returns this same executor.
 * execute and post run a task as soon as a thread is free, schedule runs it after a delay, and
 * cancel stops a future that has not finished.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The app's pool of background threads, for work and for delayed or repeated tasks. */
public final class BackgroundExecutor {
    private static final AtomicInteger COUNT = new AtomicInteger();
    /**
     * e.g. a single-core device still gets 2 threads, and eight cores give 8.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    // The shared counter numbers threads background-1, background-2 and so on, in
                    // creation order.
                    Thread t = new Thread(r, "background-" + COUNT.incrementAndGet());
                    // Daemon threads do not keep the JVM alive, so queued work may be dropped when
                    // the process ends.
                    t.setDaemon(true);
                    return t;
                }
            });

    /**
     * Never instantiated; everything is static.
     */
    private BackgroundExecutor() {
    }

    public static ScheduledExecutorService getInstance() {
        return EXECUTOR;
    }

    public static ScheduledExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static ScheduledExecutorService getScheduler() {
        return EXECUTOR;
    }

    public static ScheduledExecutorService get() {
        return EXECUTOR;
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void post(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return EXECUTOR.schedule(task, delay, unit);
    }

    /** Cancels a task if it has not finished. */
    public static void cancel(Future<?> future, boolean mayInterrupt) {
        // A null or finished future is ignored; mayInterrupt decides whether a task that is
        // already running gets interrupted.
        if (future != null && !future.isDone()) {
            future.cancel(mayInterrupt);
        }
    }
}
