package unnamed;

import android.content.Context;
import android.os.Vibrator;

/** Short haptic feedback through the system vibrator (needs the VIBRATE permission). */
public final class VibrateHelper {
    public static final VibrateHelper instance = new VibrateHelper();

    private VibrateHelper() {
    }

    /** Vibrates for the given milliseconds; does nothing without a context or a vibrator. */
    public void vibrate(long millis) {
        Context context = AppContextHolder.getContext();
        // Without an app context there is no vibrator to ask.
        Vibrator vibrator = context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // hasVibrator rules out devices that have no vibrator.
        if (vibrator != null && vibrator.hasVibrator()) {
            try {
                vibrator.vibrate(millis);
            } catch (SecurityException e) {
                // Thrown when the VIBRATE permission is missing. It is logged, and the feedback is
                // skipped.
                Logger2.printStackTrace(e);
            }
        }
    }
}
