/*
 * Cancels a status-bar notification by its id through the system notification service. It does
 * nothing when the context or the service is missing.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/** Removes a push's notification from the status bar. */
public final class PushNotificationHelper {
    private static final PushNotificationHelper INSTANCE = new PushNotificationHelper();

    public static PushNotificationHelper getInstance() {
        return INSTANCE;
    }

    public void cancel(Context context, int notifyId) {
        if (context == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // This cancels only a notification that was posted without a tag under this id.
            nm.cancel(notifyId);
        }
    }
}
