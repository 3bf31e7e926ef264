package unnamed;

/**
 * The auth channel's events under the name the quote pages observe them by. The channel
 * (EventsDefineAsAuthEvents.authResultEvent) carries AuthPayload.AuthResult, which is an
 * AuthEvents.AuthResult, so an observer of this type can watch it.
 */
public final class AuthEvents {
    /**
     * This class is only a holder of types and is never instantiated.
     */
    private AuthEvents() {
    }

    /** A finished login. */
    public interface AuthResult {
        /** 4 phone, 1 account, 5 one-tap. */
        int getRequestType();
    }
}
