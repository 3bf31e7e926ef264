package unnamed;

import java.util.Map;

/** Callbacks of a broker-account login. */
public final class LoginCallbackHelper {
    private LoginCallbackHelper() {
    }

    /** Told whether a login succeeded; on success with the values the server returned. */
    public interface LoginCallback {
        void onLoginSuccess(Map<String, String> values);

        void onLoginFailed();
    }
}
