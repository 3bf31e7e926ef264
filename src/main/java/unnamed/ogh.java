package unnamed;

/** A generated route table: adds its paths to the URI registry. */
public interface ogh {
    /**
     * Called once per table, when ugh creates its single instance, with that instance.
     */
    void init(ugh registry);
}
