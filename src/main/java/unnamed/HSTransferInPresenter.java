package unnamed;

import android.content.res.Resources;

/** The presenter of the ordinary account's bank-to-securities transfer (see TransferInPresenter). */
public class HSTransferInPresenter extends TransferInPresenter {
    /**
     * Adds nothing to the base presenter; the view and resources pass straight through.
     */
    public HSTransferInPresenter(TransferInViewContract view, Resources resources) {
        super(view, resources);
    }
}
