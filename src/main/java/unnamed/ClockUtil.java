package unnamed;

/** The clock requests and records read. */
public final class ClockUtil {
    private ClockUtil() {
    }

    /**
     * Wall-clock milliseconds since the epoch. The value can jump when the device clock is
     * changed.
     */
    public static long now() {
        return System.currentTimeMillis();
    }
}
