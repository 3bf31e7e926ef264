package unnamed;

/** A context identified by a number that callbacks are registered under. */
public interface IdentifiableContext {
    /**
     * The key that callbacks are registered and looked up by.
     */
    long getIdentify();
}
