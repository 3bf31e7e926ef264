/*
 * Returns the id of the app's notification channel, creating the channel with default importance
 * the first time it is asked for on Android O or later.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** The app's notification channel, created on first use (Android O and later need one). */
public final class NotificationChannelUtil {
    private static final String CHANNEL_ID = "monitrade_default";
    private static final String CHANNEL_NAME = "消息通知";

    private NotificationChannelUtil() {
    }

    public static String getChannelId() {
        Context context = AppContextHolder.getContext();
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is looked up first, so it is created only while it is absent.
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        // The same id comes back even without a context or on older platforms.
        return CHANNEL_ID;
    }
}
