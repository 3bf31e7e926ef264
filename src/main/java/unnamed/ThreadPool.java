/*
 * Lazily builds one fixed-size pool of daemon threads and hands it out. Every entry point goes
 * through getExecutor, which builds a new pool when none exists or the last one was shut down. So
 * a call after shutdown() gets a fresh pool instead of a rejected task.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The app's shared pool of background threads. */
public final class ThreadPool {
    /**
     * At least two threads: one processor gives 2, eight give 8.
     */
    private static final int CORE = Math.max(2, Runtime.getRuntime().availableProcessors());
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static volatile ThreadPoolExecutor executor;

    private ThreadPool() {
    }

    public static ExecutorService getExecutor() {
        // Checked again under the lock so two racing callers create only one pool; volatile makes
        // the finished pool visible to them.
        if (executor == null || executor.isShutdown()) {
            synchronized (ThreadPool.class) {
                if (executor == null || executor.isShutdown()) {
                    ThreadFactory factory = r -> {
                        Thread t = new Thread(r, "hexin-pool-" + COUNT.incrementAndGet());
                        t.setDaemon(true);
                        return t;
                    };
                    // Core equals max and the queue is unbounded, so extra tasks wait in line
                    // instead of being rejected; with core timeout on, idle threads still end
                    // after 60 s.
                    ThreadPoolExecutor e = new ThreadPoolExecutor(CORE, CORE, 60L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<>(), factory);
                    e.allowCoreThreadTimeOut(true);
                    executor = e;
                }
            }
        }
        return executor;
    }

    public static ExecutorService getInstance() {
        return getExecutor();
    }

    public static void execute(Runnable task) {
        if (task != null) {
            getExecutor().execute(task);
        }
    }

    public static void runOnBackground(Runnable task) {
        execute(task);
    }

    public static synchronized void shutdown() {
        if (executor != null) {
            executor.shutdown();
        }
    }
}
