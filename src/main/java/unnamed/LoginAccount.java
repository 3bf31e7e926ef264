/*
 * A plain holder for two strings, set and read through accessors; both stay null until their
 * setters are called.
 */
package unnamed;

/** The US account's login: login name and e-mail. */
public class LoginAccount {
    private String loginName;
    private String email;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
