package unnamed;

/**
 * The level of the current login session (1, 2 or 3; 0 while none is known).
 * Nothing in the code sets it yet.
 */
public class SessionTypeHolder {
    public static final SessionTypeHolder INSTANCE = new SessionTypeHolder();
    private int sessionLevel;

    public int getSessionLevel() {
        return sessionLevel;
    }
}
