package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** Request codes for the plugin's alarm PendingIntents, one new code per alarm. */
public final class AlarmRequestCodes {
    private static final AtomicInteger NEXT = new AtomicInteger(0x4b48);

    private AlarmRequestCodes() {
    }

    public static int nextRequestCode() {
        // Atomic, so concurrent callers never get the same code. Counting starts over in each new
        // process.
        return NEXT.getAndIncrement();
    }
}
