package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** A page that shows one stock. */
public interface StockPage {
    EQBasicStockInfo getStockInfo();
}
