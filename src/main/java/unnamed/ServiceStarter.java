package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** Starts a service; from Android O on, where a background start may be refused, as a foreground service. */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    public static void start(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The service must call startForeground within the system's time limit, or the app
                // is stopped.
                context.startForegroundService(intent);
            }
        }
    }
}
