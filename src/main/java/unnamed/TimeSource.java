package unnamed;

/** A clock: a monotonic nanosecond reading and the wall-clock time. INSTANCE is the system clock. */
public abstract class TimeSource {
    public static final TimeSource INSTANCE = NanoClock.INSTANCE;

    public abstract long nanoTime();

    public long getTimeMillis() {
        // Wall time stays the system clock even in a subclass with its own nanoTime, unless it
        // overrides this too.
        return System.currentTimeMillis();
    }
}
