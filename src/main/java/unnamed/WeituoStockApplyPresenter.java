package unnamed;

import android.content.Context;

import com.evtanix.android.weituo.apply.subscribe.CommonStockApplyView;

/** The presenter of the ordinary account's new-stock apply page (see StockApplyDataPresenter). */
public class WeituoStockApplyPresenter extends StockApplyDataPresenter {
    public WeituoStockApplyPresenter(CommonStockApplyView view, Context context) {
        // Adds nothing of its own; StockApplyDataPresenter does all the work with the given view
        // and context.
        super(view, context);
    }
}
