package unnamed;

/** Payloads of the auth event channels (EventsDefineAsAuthEvents). */
public final class AuthPayload {
    /**
     * This class is only a holder of payload types and is never instantiated.
     */
    private AuthPayload() {
    }

    /** A finished login: the request type that succeeded (4 phone, 1 account, 5 one-tap). */
    public static class AuthResult implements AuthEvents.AuthResult {
        /**
         * Set once in the constructor, so a payload cannot change after it is sent.
         */
        private final int requestType;

        public AuthResult(int requestType) {
            this.requestType = requestType;
        }

        public int getRequestType() {
            return requestType;
        }
    }

    /** A failed login, with the server's code and message. */
    public static class AuthError {
        /**
         * Code and message are fixed at construction.
         */
        private final int code;
        private final String message;

        public AuthError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
