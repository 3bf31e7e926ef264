package unnamed;

/** Where a jump goes: a frame (or navigation) id, and the frame inside it, -1 when there is none. */
public class JumpId {
    public int frameId;
    public int targetFrameId;

    public JumpId(int frameId, int targetFrameId) {
        this.frameId = frameId;
        this.targetFrameId = targetFrameId;
    }

    /**
     * The fields are public and mutable; changing the copy leaves this one as it is.
     */
    public JumpId copy() {
        return new JumpId(frameId, targetFrameId);
    }
}
