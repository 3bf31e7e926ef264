package unnamed;

/** Receives the data a first-page node loaded; the node shows it on the main thread. */
public interface NodeDataCallback {
    /**
     * The data's type is whatever the load produced; the implementer casts it.
     */
    void notifyNodeDataArrive(Object data);
}
