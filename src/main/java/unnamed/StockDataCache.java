package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Linked stocks (a stock and its listing on another market), keyed by code and market. StockLinkageView
 * reads the link of the shown stock; whoever loads the link list puts the pairs in.
 */
public class StockDataCache {
    private static final StockDataCache sInstance = new StockDataCache();
    private final Map<String, SelfStockInfo2> links = new HashMap<>();

    public static StockDataCache getInstance() { return sInstance; }

    static String key(String code, String market) { return code + "|" + (market == null ? "" : market); }

    /** The stock linked to (code, market), or null. */
    public synchronized SelfStockInfo2 getStock(String code, String market) { return links.get(key(code, market)); }

    public synchronized void putStock(String code, String market, SelfStockInfo2 linked) { links.put(key(code, market), linked); }
}
