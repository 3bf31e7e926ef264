package unnamed;

/** Whether the user is signed in to the app's account: set by a successful login, cleared by logout. */
public final class AuthState {
    public static final AuthState INSTANCE = new AuthState();
    /**
     * volatile makes a flag set on one thread visible at once to readers on others.
     */
    private volatile boolean authSuccess;

    private AuthState() {
    }

    public boolean isAuthSuccess() {
        return authSuccess;
    }

    public void setAuthSuccess(boolean authSuccess) {
        this.authSuccess = authSuccess;
    }
}
