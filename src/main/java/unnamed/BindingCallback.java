package unnamed;

/**
 * A page waiting for the quick-password setting page (frame 2669), handed to it as the
 * "quick_pwd_listener" extra: it is told when the password has been set.
 */
public interface BindingCallback {
    /**
     * Carries no result, so the page learns only that setting finished.
     */
    void onPwdSetComplete();
}
