package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * The voice assistant's sessions: the one the assistant page runs ({@link #getSession()}) and
 * one-off sessions for single messages ({@link #newSession()}).
 */
public final class AssistantController {
    private static final AssistantController INSTANCE = new AssistantController();
    /**
     * The page's single session; every getSession call returns this same object.
     */
    private static final AssistantSession SESSION = new AssistantSession();

    private AssistantController() {
    }

    public static AssistantController getInstance() {
        return INSTANCE;
    }

    public static AssistantSession getSession() {
        return SESSION;
    }

    public static AssistantSession newSession() {
        // A new session on each call, separate from the page's session.
        return new AssistantSession();
    }

    /** Whether a user (not a temporary one) is signed in, which the assistant's web pages need. */
    public boolean isLoggedIn() {
        // Only the temporary-user flag is checked.
        return !MiddlewareProxy.isUserInfoTemp();
    }
}
