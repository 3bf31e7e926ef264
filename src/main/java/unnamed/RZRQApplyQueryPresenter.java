package unnamed;

import android.content.Context;

/** The presenter of the margin account's new-stock apply query (see BaseApplyQueryPresenter). */
public class RZRQApplyQueryPresenter extends BaseApplyQueryPresenter {
    public RZRQApplyQueryPresenter(ApplyQueryView view, Context context) {
        // Adds nothing: the view and context go straight to the base presenter.
        super(view, context);
    }
}
