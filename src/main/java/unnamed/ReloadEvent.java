package unnamed;

/** Posted on the event bus when the simulated-trading page reloads for an operation-position id (yybId). */
public class ReloadEvent {
    /**
     * Null until set. Subscribers read it to tell which position reloaded.
     */
    private String yybId;

    public String getYybId() {
        return yybId;
    }

    public void setYybId(String yybId) {
        this.yybId = yybId;
    }
}
