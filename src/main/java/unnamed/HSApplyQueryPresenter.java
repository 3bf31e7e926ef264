package unnamed;

import android.content.Context;

/** The presenter of the ordinary account's new-stock apply query (see BaseApplyQueryPresenter). */
public class HSApplyQueryPresenter extends BaseApplyQueryPresenter {
    /**
     * Adds nothing to the base presenter; the view and context pass straight through.
     */
    public HSApplyQueryPresenter(ApplyQueryView view, Context context) {
        super(view, context);
    }
}
