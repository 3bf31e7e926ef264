package unnamed;

/** One motion of a liveness check (1 shake head, 2 blink, 3 open mouth, 4 gaze, 5 nod) and how many frames must pass it. */
public class AssayMotion {
    private final int type;
    /**
     * type is one of the codes 1 to 5 above; nothing here checks it.
     */
    private final int passFrames;

    public AssayMotion(int type, int passFrames) {
        this.type = type;
        this.passFrames = passFrames;
    }

    public int getType() { return type; }
    public int getPassFrames() { return passFrames; }
}
