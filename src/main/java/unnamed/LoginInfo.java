package unnamed;

/** What a trade-account login was made with and how it ended: the account's id and key, and the error code (0 when none). */
public class LoginInfo {
    public String accountId;
    public String accountKey;
    public int errorCode;
}
