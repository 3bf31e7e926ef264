package unnamed;

/** A first-page node that shows one entry of the node configuration. */
public interface FirstpageEntityNode {
    /**
     * This receives the node's entry from the node configuration.
     */
    void setEntity(FirstpageNodeModel.Entity entity);
}
