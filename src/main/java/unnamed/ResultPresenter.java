package unnamed;

import android.app.Activity;

/** The result page's presenter: sends the page's request (submit, or finishFlow to edit the data again). */
public class ResultPresenter extends LoginPresenter {
    /**
     * Adds nothing, and all behaviour comes from LoginPresenter.
     */
    public ResultPresenter(Activity activity, HttpRequest3 view) {
        super(activity, view);
    }
}
