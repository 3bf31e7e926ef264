package unnamed;

/** Leaves the given frame (page jump type 7509); the value is the frame id to exit. */
public class ExitAction extends Action {
    private final int frameId;

    /**
     * The frame id is final and kept as given.
     */
    public ExitAction(int frameId) {
        this.frameId = frameId;
    }

    public int getFrameId() {
        return frameId;
    }
}
