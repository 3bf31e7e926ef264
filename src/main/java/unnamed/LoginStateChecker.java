package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/** Whether a page must send the user to the login page first: a temporary (not signed-in) user must log in. */
public final class LoginStateChecker {
    /**
     * The one shared instance; the private constructor allows no other.
     */
    public static final LoginStateChecker INSTANCE = new LoginStateChecker();

    private LoginStateChecker() {
    }

    public boolean needLogin() { return MiddlewareProxy.isUserInfoTemp(); }
}
