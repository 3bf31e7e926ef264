/*
 * Builds and posts the radio player's notification from RadioPlayerManager's current audio data,
 * and answers the PlayerManager getters from the same data. The shown flag records whether the
 * notification should be visible. onNotificationAction and onPlayControl set it,
 * cancelNotification clears it, and restoreNotification reposts only while it is set. show() reads
 * the play state and titles at the moment it is called, so it must run again after a state change
 * to refresh the title and buttons.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.evtanix.android.radio.AudioEntity;
import com.evtanix.android.radio.player.AudioPlayService;
import com.evtanix.plat.android.R;

import java.util.List;

/**
 * The radio's notification: the album now playing with previous, play/pause and next buttons,
 * each sending its action ("action_extra" 2, 1, 3; "from_where" 2) to {@link AudioPlayService}.
 * It is also the lock screen's view of the player.
 */
public final class RadioNotificationManager implements PlayerManager {
    /**
     * One fixed id means each notify replaces the previous notification, and cancel removes that
     * same one.
     */
    private static final int NOTIFY_ID = 0x7ad10;
    private static final RadioNotificationManager INSTANCE = new RadioNotificationManager();
    private boolean shown;

    public static RadioNotificationManager getInstance() {
        return INSTANCE;
    }

    /** The user acted from the notification: it is kept showing. */
    public void onNotificationAction() {
        // Only the flag is set; nothing is reposted until show() runs.
        shown = true;
    }

    /** A play control was used: the notification is shown again with the new state. */
    public void onPlayControl() {
        shown = true;
        show();
    }

    public void cancelNotification() {
        shown = false;
        NotificationManager nm = manager();
        if (nm != null) {
            nm.cancel(NOTIFY_ID);
        }
    }

    /** After the service was restarted by the system: shows the notification it had. */
    public void restoreNotification() {
        if (shown) {
            show();
        }
    }

    private void show() {
        Context context = AppContextHolder.getContext();
        NotificationManager nm = manager();
        // Without a context or a NotificationManager, nothing is posted, and the shown flag keeps
        // its value.
        if (context == null || nm == null) {
            return;
        }
        // The notification is ongoing only while playing, so a paused one can be dismissed. The
        // middle button's icon also follows isPlaying at build time.
        Notification n = new NotificationCompat.Builder(context, NotificationChannelUtil.getChannelId())
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(getPageTitle())
                .setContentText(getTitle())
                .setOngoing(isPlaying())
                .addAction(R.drawable.audio_lock_pre, "", action(context, 2))
                .addAction(isPlaying() ? R.drawable.audio_lock_stop : R.drawable.audio_lock_start, "", action(context, 1))
                .addAction(R.drawable.audio_lock_next, "", action(context, 3))
                .build();
        nm.notify(NOTIFY_ID, n);
    }

    private static PendingIntent action(Context context, int action) {
        Intent intent = new Intent(context, AudioPlayService.class);
        intent.putExtra("action_extra", action);
        intent.putExtra("from_where", 2);
        // The action number doubles as the request code. Intent equality ignores extras, so
        // without distinct codes the three buttons would share one PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
        return PendingIntent.getService(context, action, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static NotificationManager manager() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Picks the item whose audio URL equals the player's URL, falling back to the first item. It
     * returns null when there is no data or the list is empty.
     */
    private static AudioEntity.AudioItem currentItem() {
        RadioPlayerManager player = RadioPlayerManager.getInstance();
        AudioEntity entity = player.getAudioData();
        if (entity == null || entity.audioItems == null) {
            return null;
        }
        List<AudioEntity.AudioItem> items = entity.audioItems;
        for (AudioEntity.AudioItem item : items) {
            if (item != null && player.getUrl() != null && player.getUrl().equals(item.getAudioUrl())) {
                return item;
            }
        }
        return items.isEmpty() ? null : items.get(0);
    }

    @Override
    public boolean isPlaying() {
        return RadioPlayerManager.getInstance().isPlaying();
    }

    @Override
    public String getImageUrl() {
        AudioEntity.AudioItem item = currentItem();
        return item != null ? item.getPic() : null;
    }

    @Override
    public String getTitle() {
        AudioEntity.AudioItem item = currentItem();
        return item != null ? item.getTitle() : null;
    }

    @Override
    public String getPageTitle() {
        AudioEntity entity = RadioPlayerManager.getInstance().getAudioData();
        return entity != null ? entity.name : null;
    }

    @Override
    public String getPageUrl() {
        AudioEntity.AudioItem item = currentItem();
        return item != null ? item.getUrl() : null;
    }
}
