package unnamed;


/**
 * Result of an automatic-subscription commit.
 */
public interface AutoCommitListener {
    /**
     * Both callbacks default to doing nothing, so a listener overrides only the outcome it needs.
     */
    default void onSuccess() { }
    default void onFail(String code, String msg) { }
}
