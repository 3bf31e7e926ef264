package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * The scheduler that network calls name for their work: the app's shared background scheduler
 * ({@link BackgroundExecutor}).
 */
public final class SchedulerProvider {
    private SchedulerProvider() {}

    /**
     * Delegates on every call instead of caching the scheduler.
     */
    public static ScheduledExecutorService getScheduler() { return BackgroundExecutor.getScheduler(); }
}
