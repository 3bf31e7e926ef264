package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/** Schedules the launch intent to start shortly after the caller kills its process (the config page's restart). */
public final class AppRestarter {
    private AppRestarter() {
    }

    public static void restart(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // CANCEL_CURRENT replaces the intent of a restart still pending. FLAG_IMMUTABLE is
        // required for pending intents from Android 12.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            // Fires about 300 ms later on the elapsed clock, which wall-clock changes do not move.
            // The alarm is inexact on newer Android and does not wake a sleeping device.
            am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 300, pi);
        }
    }
}
