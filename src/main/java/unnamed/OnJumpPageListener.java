package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** Told when a search page opens a stock (null: a page without a stock). */
public interface OnJumpPageListener {
    /**
     * info is null when the opened page has no stock.
     */
    void onJumpPage(EQBasicStockInfo info);
}
