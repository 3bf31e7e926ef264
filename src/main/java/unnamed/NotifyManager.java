package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.evtanix.plat.android.HexinApplication;

/** Clears the app's push notifications from the status bar (PushService posts them) once the message center shows them. */
public final class NotifyManager {
    private static final NotifyManager INSTANCE = new NotifyManager();

    private NotifyManager() {
    }

    public static NotifyManager getInstance() {
        return INSTANCE;
    }

    public void cancelNotifications() {
        Context context = HexinApplication.getInstance();
        NotificationManager nm = context == null ? null
                : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // cancelAll removes every notification this app posted, not only the push ones.
            nm.cancelAll();
        }
    }
}
