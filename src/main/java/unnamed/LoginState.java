package unnamed;

/**
 * The result of a login request as the login page shows it: whether it succeeded, the login's kind
 * (4 phone and check code, 1 account and password, 5 carrier one-tap) and, on failure, the
 * server's error code and message.
 */
public class LoginState {
    private final boolean success;
    private final int loginType;
    private final int errorCode;
    private final String errorMessage;

    public LoginState(boolean success, int loginType) {
        // A success carries no error: code 0 and an empty message.
        this(success, loginType, 0, "");
    }

    public LoginState(boolean success, int loginType, int errorCode, String errorMessage) {
        this.success = success;
        this.loginType = loginType;
        this.errorCode = errorCode;
        // A null message becomes empty text, so getErrorMessage never returns null.
        this.errorMessage = errorMessage == null ? "" : errorMessage;
    }

    public boolean getSuccess() {
        return success;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
