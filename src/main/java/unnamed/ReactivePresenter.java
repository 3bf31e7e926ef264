/*
 * Adds reactivation to LoginPresenter: reactivate() sends the view's reactivation params through
 * the inherited send. The success text goes to onActiveResult and a failure to onFailed.
 */
package unnamed;

import android.app.Activity;

/** The result page's presenter with activation: the page's own request (submit), and reactivate. */
public class ReactivePresenter extends LoginPresenter {
    private final ReactiveListener view;

    public ReactivePresenter(Activity activity, ReactiveListener view) {
        super(activity, view);
        this.view = view;
    }

    public void reactivate() {
        send(view.buildReactivateParams(), new HttpPoster.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                view.onActiveResult(result);
            }

            @Override
            public void onFailure(String error) {
                // The error text is not passed on.
                view.onFailed();
            }
        });
    }
}
