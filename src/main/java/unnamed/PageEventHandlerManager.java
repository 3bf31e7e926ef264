package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.ArrayList;

/** The stock a page works on and its stock list; the list starts with the main indexes (Shanghai, Shenzhen, ChiNext). */
public final class PageEventHandlerManager {
    private static final PageEventHandlerManager INSTANCE = new PageEventHandlerManager();
    /**
     * The getter returns this list itself, not a copy, so every caller sees changes any caller
     * makes.
     */
    private final ArrayList<EQBasicStockInfo> stockList = new ArrayList<EQBasicStockInfo>();
    private EQBasicStockInfo currentStock;

    private PageEventHandlerManager() {
        // These three always come first, in this order.
        stockList.add(new EQBasicStockInfo("上证指数", "1A0001", "16"));
        stockList.add(new EQBasicStockInfo("深证成指", "399001", "32"));
        stockList.add(new EQBasicStockInfo("创业板指", "399006", "32"));
    }

    public static PageEventHandlerManager getInstance() {
        return INSTANCE;
    }

    public EQBasicStockInfo getCurrentStock() {
        return currentStock;
    }

    public ArrayList<EQBasicStockInfo> getStockList() {
        return stockList;
    }
}
