package unnamed;

/** The signed-in user as the bind-phone form reads it: UserManager's user and CountryCodeStore's last country code. */
public final class UserSession {
    public static final UserSession INSTANCE = new UserSession();

    private UserSession() {
    }

    /**
     * This class holds no state of its own. Each call reads or writes CountryCodeStore or
     * UserManager at that moment.
     */
    public String getLastSelectCountryCode() { return CountryCodeStore.INSTANCE.getLastSelectCountryCode(); }

    public void setLastSelectCountryCode(String code) { CountryCodeStore.INSTANCE.setLastSelectCountryCode(code); }

    public boolean isUserInfoTemp() { return UserManager.INSTANCE.isTemp(); }

    public String getUserName() { return UserManager.INSTANCE.getUserName(); }

    public String getUserId() { return UserManager.INSTANCE.getUserId(); }
}
