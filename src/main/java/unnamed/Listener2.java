package unnamed;

/** Told when a handler is added to or removed from a source's pipeline. */
public interface Listener2 {
    /**
     * The source passed is the one whose pipeline changed.
     */
    void onHandlerAdded(DualSource source);

    void onHandlerRemoved(DualSource source);
}
