package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** Request codes for the plugin's alarm PendingIntents, one new code per alarm. */
public final class AlarmRequestCodes {
    /** The daily 20:00 reminder's code: it is scheduled and cancelled with the same one. */
    public static final int DAILY_REMINDER = 0x4b47;
    private static final AtomicInteger NEXT = new AtomicInteger(0x4b48);

    private AlarmRequestCodes() {
    }

    public static int nextRequestCode() {
        return NEXT.getAndIncrement();
    }
}
