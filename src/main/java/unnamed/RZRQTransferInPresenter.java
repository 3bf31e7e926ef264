package unnamed;

import android.content.res.Resources;

/** The presenter of the margin account's bank-to-securities transfer (see TransferInPresenter). */
public class RZRQTransferInPresenter extends TransferInPresenter {
    public RZRQTransferInPresenter(TransferInViewContract view, Resources resources) {
        // Adds nothing: the view and resources go straight to the base presenter.
        super(view, resources);
    }
}
