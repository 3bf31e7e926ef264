package unnamed;


/**
 * Steps of binding a broker account (password input, result, dismiss).
 */
public interface BindAccountCallback {
    /**
     * Every method does nothing by default, so an implementer overrides only the steps it needs.
     */
    default void onPasswordInput(String password) { }
    default void onCancel() { }
    /** byButton: true when the close button cancelled, false when a dialog's dismissal did. */
    default void onCancel(boolean byButton) { onCancel(); }
    /** The account was unbound (or locked out) from the password dialog. */
    default void onUnbind() { }
    default void onDismiss(boolean isClick) { }
    /**
     * Does not call onDismiss(boolean); the two are handled apart.
     */
    default void onDismiss() { }
    default void onResult(boolean result) { }
    default void onFinish(boolean arg) { }
    default void onSuccess(String errorMsg) { }
    default void onStateChanged(boolean hasBiometrics) { }
    default void onVerifySuccess(String devId) { }
    default void onPwdSetPage(boolean isToPsdSetPage) { }
}
