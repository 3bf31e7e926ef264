package unnamed;

/** Whether the self-stock session is active. */
public final class SessionState {
    public static final SessionState instance = new SessionState();
    /**
     * Volatile, so a write on one thread is seen by reads on any other.
     */
    private volatile boolean active;

    private SessionState() {
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
