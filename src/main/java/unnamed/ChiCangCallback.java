package unnamed;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import java.util.List;

/** Told the current trade account's positions after ChiCangUtils.request. */
public interface ChiCangCallback {
    /**
     * The list may be null when no one is logged in or nothing is saved.
     */
    void onChiCangLoaded(List<WeiTuoChicangStockList.StockListItem> positions);
}
