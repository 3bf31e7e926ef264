package unnamed;

/**
 * Asks for the partner web page's login token for the logged-in user and hands it to the
 * callback. The token service (a sign-in service outside this program) is not known, so no token
 * can be had: a guest gets "not logged in", a user "token service unavailable".
 */
public class TokenRequester {
    /** token is null when errMsg says why. */
    public interface Callback {
        void onResult(String token, String errMsg);
    }

    private final Callback callback;

    public TokenRequester(Callback callback) {
        this.callback = callback;
    }

    public void request() {
        // Without a callback no one could be told, so nothing is asked.
        if (callback == null) return;
        boolean loggedIn = UserInfo.INSTANCE.isLoggedIn();
        // The token is always null here; only the message tells a guest from a logged-in user.
        callback.onResult(null, loggedIn ? "token service unavailable" : "not logged in");
    }
}
