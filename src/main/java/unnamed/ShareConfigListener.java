package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** Gets the share popup that the share config offers for a stock, to show when the page is ready. */
public interface ShareConfigListener {
    /**
     * stockInfo is the stock that the popup was offered for.
     */
    void onShareResult(KeyboardPopup popup, EQBasicStockInfo stockInfo);
}
