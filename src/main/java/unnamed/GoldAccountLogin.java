package unnamed;

/** The user's simulated gold account and whether it is logged in. */
public class GoldAccountLogin {
    private final String userId;
    /**
     * False until onLogin; nothing here sets it back to false.
     */
    private boolean loggedIn;

    public GoldAccountLogin(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /** Marks the account logged in (again). */
    public void onLogin() {
        loggedIn = true;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
