package unnamed;

import android.app.Activity;

/**
 * The query/login step of the US account opening: submit checks the page's input and sends the code (or
 * password) check; the page then asks for the user's status and the user's info, each answer going back to
 * the page as it came. A failed request is shown and the page hears onFailed. goNext/proceed end the step
 * (the page has moved on), so only the progress is hidden.
 */
public class QueryPresenter extends KaihuHelper {
    private final FirstTradeQueryListener view;

    public QueryPresenter(Activity activity, FirstTradeQueryListener view) {
        super(activity);
        this.view = view;
    }

    @Override
    public void submit() {
        // Nothing is sent when showError reports an error for the page's input.
        if (showError(view.getErrorMessage())) {
            return;
        }
        // Step 0 answers to onCodeVerified, 1 to onStatusResult, any other step to
        // onUserInfoResult.
        request(view.createCheckCodeParams(), 0);
    }

    public void queryUserStatus() {
        request(view.createUserStatusParams(), 1);
    }

    public void queryStatus() {
        queryUserStatus();
    }

    public void queryUserInfo() {
        request(view.createUserInfoParams(), 2);
    }

    public void requestUserInfo() {
        queryUserInfo();
    }

    /**
     * A finished login goes straight on to the user info request.
     */
    public void loginSuccess() {
        queryUserInfo();
    }

    public void onLoginFailed() {
        // The progress is hidden before the page hears of the failure.
        hideProgress();
        view.onFailed();
    }

    /** The countdown of the code button runs in MobileVerifyView itself once the code is asked for. */
    public void startCountdown() {
        hideProgress();
    }

    @Override
    public void goNext() {
        hideProgress();
    }

    @Override
    public void proceed() {
        hideProgress();
    }

    private void request(HttpRequest3.RequestParams params, final int step) {
        // Null params send nothing, and the page hears neither a result nor onFailed.
        if (params == null) {
            return;
        }
        send(params, new HttpPoster.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                if (step == 0) {
                    view.onCodeVerified(result);
                } else if (step == 1) {
                    view.onStatusResult(result);
                } else {
                    view.onUserInfoResult(result);
                }
            }

            @Override
            public void onFailure(String error) {
                // The error text is not handed to the page.
                view.onFailed();
            }
        });
    }
}
