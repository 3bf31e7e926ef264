package unnamed;

/** The instance head of a reply packet, as decoded. */
public class TableHeader {
    /**
     * All four are set once in the constructor and never change.
     */
    public final int type;
    public final int instanceId;
    public final int frameId;
    public final int page;

    public TableHeader(int type, int instanceId, int frameId, int page) {
        this.type = type;
        this.instanceId = instanceId;
        this.frameId = frameId;
        this.page = page;
    }
}
