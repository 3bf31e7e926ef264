package unnamed;

/** Hears the result of a login request; {@code requestType} is the login's kind (4 phone and check code, 1 account and password, 5 carrier one-tap). */
public interface AuthCallback {
    void onAuthSuccess(int requestType);

    /**
     * requestType tells which login failed; resultCode and errorMsg come from it.
     */
    void onAuthError(int requestType, int resultCode, String errorMsg);
}
