package unnamed;

/** Told when a skin resource load starts and when it has succeeded. */
public interface LoadCallback {
    void onStart();

    /**
     * Empty by default, so callers that only care about the start implement one method.
     */
    default void onSuccess() {
    }
}
