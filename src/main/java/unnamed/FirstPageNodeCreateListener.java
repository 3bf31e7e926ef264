package unnamed;

/** Told when the first page has built its nodes from the node configuration. */
public interface FirstPageNodeCreateListener {
    /**
     * This is called after the node list is built, not once for each node.
     */
    void notifyNodeCreateCompleted();
}
