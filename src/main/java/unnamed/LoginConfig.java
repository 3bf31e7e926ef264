package unnamed;

/** Switches of the login page that the server's configuration sets (kept in the login preferences). */
public final class LoginConfig {
    public static final LoginConfig INSTANCE = new LoginConfig();
    private static final String SP_NAME = "sp_name_newlogin";

    private LoginConfig() {
    }

    /** Whether QQ login is switched off; it is shown unless the configuration hid it. */
    public boolean isQqLoginHidden() {
        return SharedPrefsHelper.getBoolean(SP_NAME, "sp_key_qq_login_hidden", false);
    }
}
