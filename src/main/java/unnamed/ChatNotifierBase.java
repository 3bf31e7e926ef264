package unnamed;

import com.telnevio.hxlbullet.beans.HXLBulletChatNotificationType;

import java.util.List;

/** Receives the chat's notifications and passes them to the observers registered by type and key. */
public abstract class ChatNotifierBase {
    public abstract void addObserver(ChatObserver chatObserver, HXLBulletChatNotificationType type, String key);

    public abstract void removeObserver(ChatObserver chatObserver, HXLBulletChatNotificationType type, String key);

    public abstract void onMessagesReceived(List<ChatMessage> list);

    public abstract void onFailure(ChatFailure failure);

    /**
     * Only status changes carry a key; messages and failures reach the observers without one.
     */
    public abstract void onStatusChanged(String key, List<ChatStatus> list);
}
