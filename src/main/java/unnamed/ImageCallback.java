package unnamed;

/** A callback into script code: it knows its script context and is released with it. */
public interface ImageCallback extends ArgsCallable {
    JSContext getJSContext();

    /**
     * Frees what it holds when its script context is released.
     */
    void release();
}
