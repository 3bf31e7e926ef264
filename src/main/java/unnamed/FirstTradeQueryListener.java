package unnamed;

/**
 * A query/login page of the US account opening, as QueryPresenter drives it: the code (or password) check,
 * then the user's status, then the user's info. The names are FirstTradeQuery's; the Tiger and BlueStone
 * pages use the same steps.
 */
public interface FirstTradeQueryListener {
    /** The first input error; empty when the input is valid. */
    String getErrorMessage();

    /**
     * Each step's params are answered by the matching on...Result. The steps are asked for only
     * while getErrorMessage is empty.
     */
    HttpRequest3.RequestParams createCheckCodeParams();

    void onCodeVerified(String data);

    HttpRequest3.RequestParams createUserStatusParams();

    void onStatusResult(String data);

    HttpRequest3.RequestParams createUserInfoParams();

    /**
     * This is the last step; nothing is requested after the user's info.
     */
    void onUserInfoResult(String data);

    /** A request of the step failed (its message is shown already). */
    default void onFailed() {
    }

    /** The answer to a verify-code request. */
    default void onVerifyCodeSent(String response) {
    }
}
