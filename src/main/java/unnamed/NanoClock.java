package unnamed;

/**
 * A time source based on {@link System#nanoTime()}.
 */
public final class NanoClock extends TimeSource {
    /**
     * Default instance.
     */
    public static final NanoClock INSTANCE = new NanoClock();

    /**
     * {@inheritDoc}
     */
    @Override
    public long nanoTime() {
        // Only differences between readings are meaningful; the value is not wall-clock time.
        return System.nanoTime();
    }
}
