/*
 * Holds one configuration's switches and collaborators, with every enable flag on and the shared
 * pool as executor by default. getScheduler and getHandler return the instance that was set, else
 * a fallback. For getScheduler that is Scheduler.Default.get(); for getHandler it is a
 * LooperPosterFactory on the main looper when PlatformUtil reports one, else null.
 */
package unnamed;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadConfig {
    /**
     * One cached pool shared by all instances; it makes threads on demand and reuses idle ones.
     */
    public static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool();

    public Scheduler scheduler;

    public boolean enabled = true;

    public boolean enableCache = true;

    public boolean enableRetry = true;

    public boolean enableCallback = true;

    public boolean enableNotify = true;

    public ExecutorService executor = THREAD_POOL;

    public boolean isRunning;

    public boolean isFinished;

    public boolean isCanceled;

    public PosterFactory handler;

    public List<ResultListener> listeners;

    public Scheduler getScheduler() {
        if (scheduler != null) {
            return scheduler;
        }
        return Scheduler.Default.get();
    }

    public static Object getMainLooper() {
        try {
            return Looper.getMainLooper();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The fallback factory is not stored in handler, so each call without one builds a new
     * factory.
     */
    public PosterFactory getHandler() {
        if (handler != null) {
            return handler;
        }

        PosterFactory factory = null;
        if (PlatformUtil.isLooperAvailable()) {
            Object looper = getMainLooper();
            if (looper != null) {
                factory = new PosterFactory.LooperPosterFactory((Looper) looper);
            }
        }
        return factory;
    }

}
