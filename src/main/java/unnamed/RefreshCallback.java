package unnamed;

/**
 * Told when a trade page must refresh: after the account state changed ({@link #a()}), when the
 * title bar's refresh is used ({@link #onRefresh()}), or before a login ({@link #beforeLogin()}).
 * Each caller overrides the moments it cares about.
 */
public interface RefreshCallback {
    default void onRefresh() {
    }

    /**
     * Called after an account state change. Every method here defaults to doing nothing.
     */
    default void a() {
    }

    default void beforeLogin() {
    }
}
