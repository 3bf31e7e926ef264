package unnamed;

import android.content.res.Resources;

/** The presenter of the margin account's securities-to-bank transfer (see TransferOutPresenter). */
public class RZRQTransferOutPresenter extends TransferOutPresenter {
    public RZRQTransferOutPresenter(TransferOutViewContract view, Resources resources) {
        // Adds nothing: the view and resources go straight to the base presenter.
        super(view, resources);
    }
}
