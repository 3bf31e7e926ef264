package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Delayed low-volume reminder for the video call (MediaVolumeReciver). One reminder is pending at a
 * time: a new one replaces the previous. The call screen that shows it is not in this tree, so it
 * is handed to the listener set here (none means the reminder is only logged).
 */
public final class VolumeNotifier {
    public interface Listener {
        void onLowVolume(double volume);
    }

    /**
     * Bound to the main looper, so the listener runs on the UI thread whichever thread scheduled.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Runnable pending;
    private static Listener listener;

    private VolumeNotifier() {
    }

    /**
     * The listener is read when the reminder runs, so setting null silences one already pending.
     */
    public static void setListener(Listener l) {
        listener = l;
    }

    public static synchronized void scheduleNotify(long delayMs, final double volume) {
        if (pending != null) {
            // Drops the reminder not yet run, so a burst of changes ends in one call with the
            // latest volume.
            HANDLER.removeCallbacks(pending);
        }
        pending = new Runnable() {
            @Override
            public void run() {
                // Marks that nothing is waiting once this reminder has run.
                pending = null;
                LogUtil.debug("VolumeNotifier", "low volume=" + volume);
                if (listener != null) {
                    listener.onLowVolume(volume);
                }
            }
        };
        HANDLER.postDelayed(pending, delayMs);
    }
}
