package unnamed;

/**
 * Stand-in for the sender to a paired watch (a device this build has none of): it keeps the last
 * message it was given, and nothing is sent.
 */
public class WearSender {
    private static final WearSender INSTANCE = new WearSender();
    /**
     * Volatile so a message sent on one thread is seen on another; null until the first send, and
     * each send replaces the last.
     */
    private volatile String lastMessage;

    public static WearSender getInstance() {
        return INSTANCE;
    }

    public void send(String message) {
        lastMessage = message;
    }

    public String getLastMessage() {
        return lastMessage;
    }
}
