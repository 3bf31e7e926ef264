package unnamed;

import android.app.Activity;

/**
 * The phone-verify step of the US account opening: submit logs in (register for a phone not yet
 * registered), then the page asks for the user's status and the user's info; each answer goes to the page
 * as it came. goNext/goNextStep/proceed end the step (the page has moved on), so only the progress is hidden.
 */
public class VerifyPresenter extends KaihuHelper {
    private final VerifyView view;

    public VerifyPresenter(VerifyView view, Activity activity) {
        super(activity);
        this.view = view;
    }

    @Override
    public void submit() {
        // An input error stops here, and no request is sent.
        if (showError(view.checkInput())) {
            return;
        }
        request(view.getSubmitRequest(), 0);
    }

    public void register() {
        if (showError(view.checkInput())) {
            return;
        }
        request(view.getRegisterRequest(), 1);
    }

    public void queryStatus() {
        request(view.getUserStatusRequest(), 2);
    }

    public void requestUserInfo() {
        request(view.getUserInfoRequest(), 3);
    }

    /** The status allows going on: the user's info tells which page comes next. */
    public void handleSuccessStatus() {
        requestUserInfo();
    }

    /** The login or register answer carried an error: the step stays on this page. */
    public void onSubmitFailed() {
        hideProgress();
    }

    /**
     * goNextStep, goNext and proceed only hide the progress. Moving on is left to the page.
     */
    public void goNextStep() {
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

    /**
     * A null request sends nothing and calls nothing back. step picks the callback: 0 login, 1
     * register, 2 status.
     */
    private void request(HttpRequest3.RequestParams params, final int step) {
        if (params == null) {
            return;
        }
        send(params, new HttpPoster.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                if (step == 0) {
                    view.onSubmitResponse(result);
                } else if (step == 1) {
                    view.onRegisterResponse(result);
                } else if (step == 2) {
                    view.onUserStatusResponse(result);
                } else {
                    // Any step other than 0 to 2 lands here, so a new step needs its own branch.
                    view.onUserInfoResponse(result);
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }
}
