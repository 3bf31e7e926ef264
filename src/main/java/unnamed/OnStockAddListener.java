package unnamed;

import com.evtanix.android.component.firstpage.feedflow.hs.zsedit.ZsEditUtil;

/** Moves an index between the lists of the index edit page; answers whether it moved. */
public interface OnStockAddListener {
    /**
     * Return false to tell the page that the index did not move.
     */
    boolean addStock(ZsEditUtil.WrapStockInfo stockInfo);
}
