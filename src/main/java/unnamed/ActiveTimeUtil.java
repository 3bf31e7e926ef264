package unnamed;

import android.os.SystemClock;

/** The app's active clock: milliseconds since boot, not counting deep sleep. */
public final class ActiveTimeUtil {
    private ActiveTimeUtil() {
    }

    public static long getActiveTime() {
        // Resets at reboot, so only the difference between two readings means anything.
        return SystemClock.uptimeMillis();
    }
}
