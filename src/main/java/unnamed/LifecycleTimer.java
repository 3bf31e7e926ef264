/*
 * Adds up foreground time over any number of start and stop pairs, using the monotonic
 * elapsedRealtime clock. startedAt holds -1 while stopped, total holds the finished spans, and
 * getElapsed adds the open span while the timer runs.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Marks the time a page spends in the foreground: started on foreground, stopped on background.
 * The timed requests go on while it runs.
 */
public class LifecycleTimer {
    private long startedAt = -1;
    private long total;

    public void start() {
        // A second start while running is ignored, so the first start time is kept.
        if (startedAt < 0) startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startedAt >= 0) {
            // A stop without a start changes nothing.
            total += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }

    public boolean isRunning() { return startedAt >= 0; }

    /** Milliseconds spent running so far. */
    public long getElapsed() {
        return total + (startedAt >= 0 ? SystemClock.elapsedRealtime() - startedAt : 0);
    }
}
