package unnamed;

/** A script context, identified by a number that its callbacks are registered under. */
public interface JSContext {
    /**
     * Callbacks are looked up by this number, so it must stay the same for the context's life.
     */
    long getIdentify();
}
