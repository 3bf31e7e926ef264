package unnamed;

import android.content.Context;

import com.evtanix.android.weituo.apply.subscribe.CommonStockApplyView;

/** The presenter of the margin account's new-stock apply page (see StockApplyDataPresenter). */
public class RZRQStockApplyPresenter extends StockApplyDataPresenter {
    public RZRQStockApplyPresenter(CommonStockApplyView view, Context context) {
        // Adds nothing: the view and context go straight to the base presenter.
        super(view, context);
    }
}
