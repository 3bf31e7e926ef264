package unnamed;

import android.content.res.Resources;

/** The presenter of the ordinary account's securities-to-bank transfer (see TransferOutPresenter). */
public class HSTransferOutPresenter extends TransferOutPresenter {
    /**
     * Adds nothing to the base presenter; the view and resources pass straight through.
     */
    public HSTransferOutPresenter(TransferOutViewContract view, Resources resources) {
        super(view, resources);
    }
}
