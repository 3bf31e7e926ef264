package unnamed;

import android.os.Handler;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Tells a handler (message 1) at the two times of day the sector titles change: 09:00, when today's
 * data begin, and midnight. firstDelay is the time to the next of them, nextDelay the time from
 * that one to the other (the handler swaps it with its complement in a day after each run).
 */
public class RefreshTask implements Runnable {
    private static final long HOUR = 3_600_000L;
    public long firstDelay;
    public long nextDelay;
    private final Handler handler;

    public RefreshTask(Handler handler) {
        this.handler = handler;
        // Times are Beijing time, whatever the device's time zone.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        // Milliseconds are ignored, so the first run comes up to a second late.
        long sinceMidnight = ((now.get(Calendar.HOUR_OF_DAY) * 60L + now.get(Calendar.MINUTE)) * 60L
                + now.get(Calendar.SECOND)) * 1000L;
        // At 08:30 the first run is in 0.5 h and the next 15 h later, at midnight. At 10:00 it is
        // in 14 h, then 9 h later, at 09:00.
        if (sinceMidnight < 9 * HOUR) {
            firstDelay = 9 * HOUR - sinceMidnight;
            nextDelay = 15 * HOUR;
        } else {
            firstDelay = 24 * HOUR - sinceMidnight;
            nextDelay = 9 * HOUR;
        }
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(1);
    }
}
