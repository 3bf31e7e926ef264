package unnamed;

/**
 * The phone-verify page of the US account opening (Tiger's names), as VerifyPresenter drives it: log in
 * with the password, or register with password and code; then the user's status and the user's info.
 */
public interface VerifyView {
    /** The first input error; null or empty when the input is valid. */
    String checkInput();

    /**
     * A null request means nothing is sent for this step and no answer comes back.
     */
    HttpRequest3.RequestParams getSubmitRequest();

    void onSubmitResponse(String data);

    HttpRequest3.RequestParams getRegisterRequest();

    /** The register answer; by default read like the login answer. */
    default void onRegisterResponse(String data) {
        // Override this when the register answer differs. Otherwise both answers reach
        // onSubmitResponse.
        onSubmitResponse(data);
    }

    HttpRequest3.RequestParams getUserStatusRequest();

    void onUserStatusResponse(String data);

    HttpRequest3.RequestParams getUserInfoRequest();

    void onUserInfoResponse(String data);
}
