package unnamed;

import com.telnevio.hxlbullet.beans.HXLBulletChatNotificationType;

import java.util.List;

/** Told of the chat notifications it observes: messages, status changes or failures. */
public interface ChatObserver<T> {
    /**
     * Items are of the observed kind, such as messages or statuses.
     */
    void onNotify(HXLBulletChatNotificationType type, String key, List<T> items);
}
