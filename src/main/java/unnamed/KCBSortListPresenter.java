package unnamed;

import com.evtanix.android.component.hangqing.hushen.StockSortDataModel;
import com.evtanix.android.component.hq.kcb.KCBStockSortListComponent;

/** The stock ranking card of the STAR market (kechuangban) page: the same ranking for that market. */
public class KCBSortListPresenter extends StockSortListPresenter {
    /** Market id of the STAR market. */
    private static final int KCB_MARKET = 0x15;

    public KCBSortListPresenter(KCBStockSortListComponent view) {
        super(view, new StockSortDataModel(KCB_MARKET));
    }
}
