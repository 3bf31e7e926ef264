package unnamed;

/** Posted on the event bus when the user's operation-position id (yybId) changes. */
public class YybIdChangeEvent {
    /**
     * Set once at construction and never changed; the constructor accepts null.
     */
    private final String yybId;

    public YybIdChangeEvent(String yybId) {
        this.yybId = yybId;
    }

    public String getYybId() {
        return yybId;
    }
}
