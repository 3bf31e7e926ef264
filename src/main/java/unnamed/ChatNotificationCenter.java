/*
 * Routes chat notifications to registered observers over three channels: messages and status, both
 * keyed by an object id string, and failures, kept in one flat list. Adding and removing pick the
 * channel from the notification type and touch it only under that channel's own lock. A null or
 * empty id maps to the shared "notify_all_state" key, whose observers receive everything on their
 * channel. Incoming messages are grouped by key before dispatch, and every delivery is posted to
 * the main handler, so observers run later on that thread and not while a lock here is held.
 */
package unnamed;

import android.text.TextUtils;

import com.telnevio.hxlbullet.beans.HXLBulletChatNotificationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatNotificationCenter extends ChatNotifierBase {
    /**
     * Failure observers carry no key; every one of them receives each failure.
     */
    public List<ChatObserver<ChatFailure>> failureObservers = new ArrayList();
    public final Object statusLock = new Object();
    public final Object messageLock = new Object();
    public final Object failureLock = new Object();
    /**
     * Keys are object ids or "notify_all_state"; map entries are never deleted, so a key can
     * remain with an empty list after its observers are removed.
     */
    public Map<String, List<ChatObserver<ChatMessage>>> messageObservers = new HashMap();
    public Map<String, List<ChatObserver<ChatStatus>>> statusObservers = new HashMap();

    @Override
    public synchronized void removeObserver(ChatObserver chatObserver, HXLBulletChatNotificationType hXLBulletChatNotificationType, String str) {
        List<ChatObserver<ChatStatus>> statusList;
        List<ChatObserver<ChatMessage>> messageList;
        if (hXLBulletChatNotificationType == HXLBulletChatNotificationType.HXLBulletCHatMessageType) {
            // Resolving the key the same way addObserver does lets a null or empty id remove a
            // catch-all registration.
            String observerKey = getObserverKey(str);
            synchronized (this.messageLock) {
                messageList = this.messageObservers.get(observerKey);
                if (messageList != null) {
                    messageList.remove(chatObserver);
                }
            }
        } else if (hXLBulletChatNotificationType == HXLBulletChatNotificationType.HXLBulletChatStatusType) {
            String statusKey = getObserverKey(str);
            synchronized (this.statusLock) {
                statusList = this.statusObservers.get(statusKey);
                if (statusList != null) {
                    statusList.remove(chatObserver);
                }
            }
        } else if (hXLBulletChatNotificationType == HXLBulletChatNotificationType.HXLBulletFailed) {
            synchronized (this.failureLock) {
                this.failureObservers.remove(chatObserver);
            }
        }
    }

    @Override
    public synchronized void onMessagesReceived(List<ChatMessage> list) {
        List<ChatObserver<ChatMessage>> observers;
        Logger.log("HXLBulletChatNotificationCenter", "onMsgReceived:size=" + list.size());
        synchronized (this.messageLock) {
            // Per-key batches are built first so that each observer gets one call per key rather
            // than one call per message.
            HashMap hashMap = new HashMap();
            for (ChatMessage chatMessage : list) {
                // If any catch-all message observer exists, every message also joins the catch-all
                // batch; e.g. messages with ids a, b, a and observers on "notify_all_state" and
                // "a" give the batches all=[m1,m2,m3] and a=[m1,m3], while b is dropped.
                if (this.messageObservers.containsKey("notify_all_state")) {
                    List allGroup = (List) hashMap.get("notify_all_state");
                    if (allGroup == null) {
                        allGroup = new ArrayList();
                        hashMap.put("notify_all_state", allGroup);
                    }
                    allGroup.add(chatMessage);
                }
                String key = chatMessage.getObjectId();
                if (this.messageObservers.containsKey(key)) {
                    List keyGroup = (List) hashMap.get(key);
                    if (keyGroup == null) {
                        keyGroup = new ArrayList();
                        hashMap.put(key, keyGroup);
                    }
                    keyGroup.add(chatMessage);
                }
            }
            // Each observer of a key is posted that key's whole batch, with the key passed along
            // so it can tell which id it is receiving.
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                if ((observers = this.messageObservers.get(entry.getKey())) != null) {
                    for (ChatObserver<ChatMessage> chatObserver : observers) {
                        postToObserver(chatObserver, HXLBulletChatNotificationType.HXLBulletCHatMessageType, (String) entry.getKey(), (List) entry.getValue());
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(ChatFailure chatFailure) {
        synchronized (this.failureLock) {
            // The single failure is wrapped in a one-element list to fit the same onNotify
            // signature as the batches, and observers receive "" as the key.
            List arrayList = new ArrayList();
            arrayList.add(chatFailure);
            for (final ChatObserver<ChatFailure> chatObserver : this.failureObservers) {
                postToObserver(chatObserver, HXLBulletChatNotificationType.HXLBulletFailed, "", arrayList);
            }
        }
    }

    @Override
    public synchronized void onStatusChanged(String str, List<ChatStatus> list) {
        synchronized (this.statusLock) {
            // Observers under the specific key are posted first, then those under the catch-all
            // key, so a catch-all status observer sees every change.
            notifyStatusObservers(getObserverKey(str), list);
            notifyStatusObservers("notify_all_state", list);
        }
    }

    @Override
    public void addObserver(ChatObserver chatObserver, HXLBulletChatNotificationType hXLBulletChatNotificationType, String str) {
        // A null observer or null type throws instead of being ignored.
        if (chatObserver != null && hXLBulletChatNotificationType != null) {
            if (hXLBulletChatNotificationType == HXLBulletChatNotificationType.HXLBulletCHatMessageType) {
                String observerKey = getObserverKey(str);
                synchronized (this.messageLock) {
                    List<ChatObserver<ChatMessage>> messageList = this.messageObservers.get(observerKey);
                    // The per-key list is created on first registration; adding the same observer
                    // twice stores it twice, so it is then notified twice per event.
                    if (messageList == null) {
                        messageList = new ArrayList<>();
                        this.messageObservers.put(observerKey, messageList);
                    }
                    messageList.add(chatObserver);
                }
            } else if (hXLBulletChatNotificationType == HXLBulletChatNotificationType.HXLBulletChatStatusType) {
                String statusKey = getObserverKey(str);
                synchronized (this.statusLock) {
                    List<ChatObserver<ChatStatus>> statusList = this.statusObservers.get(statusKey);
                    if (statusList == null) {
                        statusList = new ArrayList<>();
                        this.statusObservers.put(statusKey, statusList);
                    }
                    statusList.add(chatObserver);
                }
            } else if (hXLBulletChatNotificationType == HXLBulletChatNotificationType.HXLBulletFailed) {
                synchronized (this.failureLock) {
                    this.failureObservers.add(chatObserver);
                }
            }
        } else {
            throw new RuntimeException("observer is null>error!");
        }
    }

    // An empty key stands for observers of all notifications.
    public final String getObserverKey(String str) {
        return TextUtils.isEmpty(str) ? "notify_all_state" : str;
    }

    public final <T> void postToObserver(final ChatObserver<T> chatObserver, final HXLBulletChatNotificationType hXLBulletChatNotificationType, final String str, final List<T> list) {
        // Each observer gets its own Runnable, so an exception thrown by one is printed and does
        // not stop delivery to the others; all observers of one dispatch share the same list
        // instance.
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    chatObserver.onNotify(hXLBulletChatNotificationType, str, list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called with statusLock held; a key with no registered list is a no-op.
     */
    public final void notifyStatusObservers(String str, List<ChatStatus> list) {
        List<ChatObserver<ChatStatus>> observers = this.statusObservers.get(str);
        if (observers == null) {
            return;
        }
        for (ChatObserver<ChatStatus> chatObserver : observers) {
            postToObserver(chatObserver, HXLBulletChatNotificationType.HXLBulletChatStatusType, str, list);
        }
    }
}
