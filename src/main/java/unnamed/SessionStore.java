package unnamed;

/** The carrier one-tap login's session (its token), kept until the login ends or fails. */
public final class SessionStore {
    /**
     * Volatile, so a token set on one thread is seen by the next read on any other.
     */
    private static volatile String session;

    private SessionStore() {
    }

    public static String getSession() { return session; }

    public static void setSession(String value) { session = value; }

    public static void clearSession() { session = null; }
}
