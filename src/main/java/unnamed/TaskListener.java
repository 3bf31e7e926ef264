package unnamed;

/** Receives the messages and errors that an app task reports while it runs. */
public interface TaskListener {
    void onTaskMessage(int what, int order, int group, int taskId, Object obj);

    /**
     * Takes the same arguments as onTaskMessage, for a failure instead of a message.
     */
    void onTaskError(int what, int order, int group, int taskId, Object obj);

    /** Drops the messages still queued for delivery. */
    void removeAllMessage();
}
