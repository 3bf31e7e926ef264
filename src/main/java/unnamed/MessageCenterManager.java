package unnamed;

/**
 * The count of new message-centre messages shown on the self-stock page's tip ("你有N条新消息").
 * Not known: where new messages are counted from; whoever receives one calls {@link #addNewMessage()}.
 */
public class MessageCenterManager {
    private static final MessageCenterManager INSTANCE = new MessageCenterManager();
    private int newMessageCount;

    public static MessageCenterManager getInstance() {
        return INSTANCE;
    }

    public synchronized int getNewMessageCount() {
        return newMessageCount;
    }

    /**
     * Synchronized so counts from several threads are not lost. There is no cap, so the count
     * overflows past 2147483647.
     */
    public synchronized void addNewMessage() {
        newMessageCount++;
    }

    public synchronized void clearNewMessage() {
        newMessageCount = 0;
    }
}
