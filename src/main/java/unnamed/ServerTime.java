package unnamed;

import java.util.Calendar;

/** The server's time as ClockManager keeps it (the phone's until a reply has set it). */
public final class ServerTime {
    public static final ServerTime INSTANCE = new ServerTime();
    /**
     * Both names refer to the same object.
     */
    public static final ServerTime instance = INSTANCE;

    /** Static access to the same clock. */
    public static final class Clock {
        public static long now() {
            return INSTANCE.currentMillis();
        }
    }

    public long currentMillis() {
        return ClockManager.getInstance().getCurrentTimeMillis();
    }

    public long getCurrentMillis() {
        return currentMillis();
    }

    public int getYear() {
        // The year is taken in the device's default time zone.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(currentMillis());
        return c.get(Calendar.YEAR);
    }
}
