package unnamed;

/** A result page that can ask the server to activate the account again (ReactivePresenter). */
public interface ReactiveListener extends HttpRequest3 {
    /**
     * The parameters of the request ReactivePresenter.reactivate sends.
     */
    HttpRequest3.RequestParams buildReactivateParams();

    /** The server's answer to the activation request. */
    void onActiveResult(String content);
}
