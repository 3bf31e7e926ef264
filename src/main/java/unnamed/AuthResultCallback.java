package unnamed;

/**
 * The result of a user-account auth action (LoginManager.exitAccount). Callers override the
 * outcome they handle; both default to doing nothing.
 */
public abstract class AuthResultCallback {
    /** The action succeeded; p is the action's request type. */
    public void onAuthSuccess(int p) {
    }

    /** The action failed with the server's code, a message resource id and its text. */
    public void onAuthError(int errorCode, int msgId, String msg) {
    }
}
