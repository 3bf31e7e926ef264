package unnamed;

/** What the login page opens with; the default opens it in its usual mode. */
public class LoginPageParam {
    /** 4 phone and check code, 1 account and password. */
    public int loginType = 4;
}
