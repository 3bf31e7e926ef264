package unnamed;

/**
 * Callback of a login: the user login (onSuccess / onFailure, with the third-party steps
 * onStart / onCancel) and the trade-account login (onLoginSuccess / onLoginFail and the
 * refresh form onStart / onSucceeded / onFailed). Every step does nothing unless overridden.
 */
public abstract class LoginCallback {
    public void onSuccess(int userId) {
    }

    public void onFailure(int requestType, int errorCode, String errorTxt) {
    }

    /** A third-party sign-in (type 1 Weibo) starts; installed is 1 when its app is installed. */
    public void onStart(int type, int installed) {
    }

    /**
     * The overloads are told apart by argument count: onSuccess(userId) is the user login, and
     * this one is the third-party sign-in.
     */
    public void onSuccess(int type, int installed, Object token) {
    }

    public void onFailure(int type, int installed, int errorCode, String errorTxt) {
    }

    public void onCancel(int type, int installed) {
    }

    public void onStart() {
    }

    public void onSucceeded(String key, String value, LoginInfo loginInfo) {
    }

    public void onFailed(String key, String value, LoginInfo loginInfo) {
    }

    public void onRequestFinished(LoginRequest request, LoginInfo loginInfo) {
    }

    public void onLoginSuccess(String accountType, String userId, LoginInfo loginInfo) {
    }

    public void onLoginFail(String accountType, String userId, LoginInfo loginInfo) {
    }

    public void onLoginRequset(LoginRequest request, LoginInfo loginInfo) {
    }

    public void onLoginFinish() {
    }

    /** The defaults of onFailure's last two arguments, in the form Kotlin callers use. */
    public static final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void onFailure$default(LoginCallback callback, int type, int installed, int errorCode,
                String errorTxt, int mask, Object unused) {
            // Mask bit 4 replaces errorCode with 0, and bit 8 replaces errorTxt with "". For
            // example, mask 12 calls onFailure(type, installed, 0, "").
            callback.onFailure(type, installed, (mask & 4) != 0 ? 0 : errorCode, (mask & 8) != 0 ? "" : errorTxt);
        }
    }
}
