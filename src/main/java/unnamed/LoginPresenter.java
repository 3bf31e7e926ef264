package unnamed;

import android.app.Activity;

/** Sends a page's form (HttpRequest3) once its input is valid, and hands the answer back to the page. */
public class LoginPresenter extends KaihuHelper {
    private final HttpRequest3 view;

    public LoginPresenter(Activity activity, HttpRequest3 view) {
        super(activity);
        this.view = view;
    }

    @Override
    public void submit() {
        // When showError returns true, the form is not sent.
        if (showError(view.getErrorMessage())) {
            return;
        }
        send(view.buildRequest(), new HttpPoster.RequestCallback() {
            // On success the page gets the server's text; on failure it gets only onFailed,
            // without the error text.
            @Override
            public void onSuccess(String result) {
                view.onResult(result);
            }

            @Override
            public void onFailure(String error) {
                view.onFailed();
            }
        });
    }
}
